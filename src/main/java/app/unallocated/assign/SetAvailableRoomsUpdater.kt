/*
 * Wraps a room-availability result as a state transform, for use alongside ClampPositionUpdater.
 */
package app.unallocated.assign

import app.model.availability.RoomAvailabilityDetails
import app.result.Result2

class SetAvailableRoomsUpdater(
    private val availableRooms: Result2<List<RoomAvailabilityDetails>>
) : (AssignRoomUiFactory.AssignRoomState) -> AssignRoomUiFactory.AssignRoomState {
    /**
     * Only availableRooms changes; every other field is carried over from prev.
     */
    override fun invoke(prev: AssignRoomUiFactory.AssignRoomState): AssignRoomUiFactory.AssignRoomState {
        return prev.copy(
            availableRooms = availableRooms
        )
    }
}
