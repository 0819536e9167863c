/*
 * Serializable arguments naming a reservation and its source; the enum allows only
 * VIEW_RESERVATION.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PaymentsAndRefundsArgs(
    val reservationUuid: String,
    val source: PaymentsAndRefundsSource,
) : Serializable {
    enum class PaymentsAndRefundsSource { VIEW_RESERVATION }
}
