/*
 * Serializable arguments for one reservation's payment: payment modes, which default to empty, and
 * the source that opened it.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable

import payment3.PaymentMode

@Keep
class PaymentArgs(
    val reservationUuid: String,
    val paymentModes: List<PaymentMode> = emptyList(),
    val source: PaymentSource,
) : Serializable {
    enum class PaymentSource {
        RESERVATIONS,
        VIEW_RESERVATION;
    }
}
