/*
 * Serializable arguments identifying one payment by uuid within a reservation.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PaymentsAndRefundsDetailsArgs(
    val reservationUuid: String,
    val paymentUuid: String
) : Serializable
