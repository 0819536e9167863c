/*
 * Defines the immutable screen state for assigning rooms to a reservation, built from the Android
 * resources held here.
 */
package app.unallocated.assign

import android.content.res.Resources
import app.reservation.model.Reservation
import app.model.availability.RoomAvailabilityDetails
import app.result.Result2

class AssignRoomUiFactory(
    val resources: Resources
) {

    /**
     * ClampPositionUpdater and SetAvailableRoomsUpdater each produce a changed copy of this state,
     * and AssignmentObserver reads its reservation field; availableRooms stays nullable until a
     * Result2 is set.
     */
    data class AssignRoomState(
        val reservationUuid: String,
        val reservation: Reservation?,
        val position: Int,
        val isLoading: Boolean,
        val availableRooms: Result2<List<RoomAvailabilityDetails>>?
    ) {
        override fun toString(): String {
            return "Data(reservationUuid=$reservationUuid, reservation=$reservation, position=$position, isLoading=$isLoading, availableRooms=$availableRooms)"
        }
    }
}
