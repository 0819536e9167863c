/*
 * Carries one room type's calculated amounts in a reservation, plus its optional rate plan, room
 * and guest counts.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class ReservationCalculationRoomType(
    val roomTypeUuid: String,
    val ratePlanUuid: String? = null,
    val roomUuid: String? = null,
    val numberAdults: Int? = null,
    val numberChildren: Int? = null,
    val numberInfants: Int? = null,
    val discountAmount: BigDecimal,
    val extraOccupantsTotal: BigDecimal,
    val roomSubtotal: BigDecimal,
    val subtotalAmount: BigDecimal,
) {
    /**
     * Taking abs of the discount means a stored discount of -15 or 15 both turn a subtotal of 100
     * into 85.
     */
    val reservationTotal
        get() = subtotalAmount.subtract(discountAmount.abs())
}
