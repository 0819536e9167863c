/*
 * Value holder pairing a room line's start and pixel offsets with start and mid reservation lists
 * and position lists.
 */
package app.roomlayout

import com.torvino.littlehotelier.feature.reservation.Reservation

data class RoomLine(
    val start: Int,
    val startPixel: Int,
    val roomStartX: Int,
    val startReservationRoomInfos: List<Reservation>,
    val midReservationRoomInfos: List<Reservation>,
    val positions: List<Int>,
    val midPositions: List<Int>
)
