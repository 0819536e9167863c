/*
 * Copies in the cached reservation and limits the selected position to the last unallocated room
 * index.
 */
package app.unallocated.assign

import app.reservation.model.Reservation
import cache.CachedResult
import kotlin.math.min
import response.unwrap

class ClampPositionUpdater(
    private val reservationHolder: CachedResult<Reservation>
) : (AssignRoomUiFactory.AssignRoomState) -> AssignRoomUiFactory.AssignRoomState {
    override fun invoke(prev: AssignRoomUiFactory.AssignRoomState): AssignRoomUiFactory.AssignRoomState {
        val reservation = reservationHolder.unwrap()

        return prev.copy(
            reservation = reservation,
            position = min(prev.position, if (reservation != null) reservation.countUnallocatedRooms() - 1 else 0)
        )
    }
}
