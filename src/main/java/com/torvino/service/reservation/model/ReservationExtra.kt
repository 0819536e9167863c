/*
 * Holds one extra on a reservation, with adult and child prices, quantities and totals kept apart
 * beside an overall total; the class only stores these values and computes none of them.
 */
package com.torvino.service.reservation.model

import androidx.annotation.Keep
import app.draft2.ExtraCategory
import java.math.BigDecimal

@Keep
data class ReservationExtra(
    val id: Int,
    val extraId: Int?,
    val name: String = "",
    val category: ExtraCategory = ExtraCategory.PER_BOOKING,
    val adultPrice: BigDecimal = BigDecimal.ZERO,
    val adultQuantity: Int = 0,
    val adultTotal: BigDecimal = BigDecimal.ZERO,
    val childPrice: BigDecimal = BigDecimal.ZERO,
    val childQuantity: Int = 0,
    val childTotal: BigDecimal = BigDecimal.ZERO,
    val allowMultiple: Boolean = false,
    val customExtra: Boolean = false,
    val persisted: Boolean = false,
    val total: BigDecimal = BigDecimal.ZERO
)
