/*
 * Holds a shimmer holder and defines PickerUiState, the immutable picker state that each
 * Set...Update function copies with one field changed.
 */
package app.reservation.roompicker

import android.content.res.Resources
import app.draft2.DraftReservation
import app.reservation3.RoomTypeAvailability

class RoomTypeAdapterFactory(
    resources: Resources,
    val shimmerLayoutManager: ShimmerHolder
) {
    /**
     * The defaults describe the first state: nothing loaded yet, isLoading true, and only fully
     * available rooms shown.
     */
    data class PickerUiState(
        val draftReservation: DraftReservation? = null,
        val availableRoomTypesPicker: List<RoomTypeAvailability>? = null,
        val showFullAvailableRoomsOnly: Boolean = true,
        val isLoading: Boolean = true
    ) {
        override fun toString(): String =
            "Data(draftReservation=$draftReservation, availableRoomTypesPicker=$availableRoomTypesPicker, showFullAvailableRoomsOnly=$showFullAvailableRoomsOnly, isLoading=$isLoading)"
    }
}
