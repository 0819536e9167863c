package com.torvino.littlehotelier.feature.reservation

/**
 * One room row of the calendar: its room type's name and uuid, the room's number and uuid. Rows
 * with the defaults are the empty trailing rows.
 */
data class BookingGuest(
    val type: String = "",
    val roomTypeUuid: String = "",
    val code: String = "",
    val roomUuid: String = "",
)
