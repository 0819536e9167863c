/*
 * Predicate that keeps a room only when it is unallocated and its roomTypeUuid equals the state's.
 */
package app.unallocated

import com.torvino.repository.reservation.model.Room

class RoomUnallocatedFilter(private val state: ResourceHolder.Data): (Room) -> Boolean {
    override fun invoke(room: Room): Boolean {
        return room.isUnallocated && room.roomTypeUuid == state.roomTypeUuid
    }
}
