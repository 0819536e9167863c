/*
 * Serializable data-class arguments naming a payment in a reservation and whether to PROCESS or
 * RECORD its refund.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RefundPaymentArgs(
    val reservationUuid: String,
    val paymentUuid: String,
    val refundType: RefundType
) : Serializable {
    enum class RefundType {
        PROCESS,
        RECORD
    }
}
