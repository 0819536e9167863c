package app.reservation3

import com.torvino.repository.property.model.PropertyRoom
import com.torvino.repository.property.model.PropertyRoomType

/**
 * Only fully available rooms are kept as objects; partially available rooms and the rooms not
 * fully booked are counts only.
 */
data class RoomTypeAvailability(
    val roomType: PropertyRoomType,
    val totalRooms: Int,
    val fullyAvailableRooms: List<PropertyRoom>,
    val partiallyAvailableRooms: Int,
    val notFullyBookedRooms: Int
)
