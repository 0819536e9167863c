/*
 * A state update that sets only the show-fully-available-rooms flag to the given value, copying
 * every other field.
 */
package app.reservation.roompicker

import app.reservation.roompicker.RoomTypeAdapterFactory.PickerUiState

class SetFullAvailableOnlyUpdate(
    private val showFullAvailableOnly: Boolean
) : (PickerUiState) -> PickerUiState {
    override fun invoke(state: PickerUiState): PickerUiState {
        return state.copy(
            showFullAvailableRoomsOnly = showFullAvailableOnly
        )
    }
}
