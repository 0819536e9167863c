package booking

import java.io.Serializable
import java.util.Date

/**
 * One room of a reservation moved to other dates or another room, as the update screen confirms
 * and sends it: [id] is the reservation's uuid, [roomKey] "<reservation uuid>-<room uuid>" of the
 * room as it was, [originalRoom] that room and [selectedRoom] the room it moves to.
 */
data class Reservation(
    val id: String,
    val roomKey: String,
    val reservationRoomTypeUuid: String?,
    val checkInDate: Date,
    val checkOutDate: Date,
    val originalRoom: Room,
    val selectedRoom: Room
) : Serializable {

    /** The room the guest stays in after the change. */
    val guest: Room
        get() = selectedRoom

    data class Room(
        val roomTypeUuid: String,
        val roomUuid: String?,
        val roomTypeName: String,
        val roomNumber: String?
    ) : Serializable
}
