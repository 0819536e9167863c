/*
 * Holds a reservation calculation as nullable totals plus an optional list of per-room-type
 * entries.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep

@Keep
data class ReservationCalculation(
    val totals: ReservationCalculationTotals?,
    val reservationRoomTypes: List<ReservationCalculationRoomType>?
)
