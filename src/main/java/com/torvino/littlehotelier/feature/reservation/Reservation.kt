package com.torvino.littlehotelier.feature.reservation

import java.util.Date

/**
 * One entry drawn on a room row of the calendar: a reservation's room or a room closure.
 */
data class Reservation(
    val uuid: String,
    val id: String,
    val reservationRoomTypeUuid: String?,
    val checkInDate: Date,
    val checkOutDate: Date,
    val guest: String,
    val adults: Int,
    val children: Int,
    val infants: Int,
    val bookingGuest: BookingGuest,
    val hasBalance: Boolean = false,
    val status: app.reservation.model.Reservation.Status,
)
