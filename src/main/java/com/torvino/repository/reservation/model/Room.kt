/*
 * Immutable record of one reserved room: its type, stay dates, guest counts, and optional rate and
 * price totals.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Room(
    val roomUuid: String?,
    val roomNumber: String?,
    val roomTypeUuid: String,
    val roomTypeName: String,
    val reservationRoomTypeUuid: String,
    val checkInDate: Date,
    val checkOutDate: Date,
    val description: String,
    val numberAdults: Int,
    val numberInfants: Int,
    val numberChildren: Int,
    val extraAdults: Int,
    val extraInfants: Int,
    val extraChildren: Int,
    val roomRate: RoomRate?,
    val roomTotals: RoomTotals?
) {
    /**
     * True only while roomUuid is null; roomNumber is not checked.
     */
    val isUnallocated: Boolean
        get() = roomUuid == null
}
