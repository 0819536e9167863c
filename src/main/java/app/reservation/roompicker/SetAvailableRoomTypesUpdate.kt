/*
 * A state update that replaces only the available room types with the value of a successful load,
 * leaving the other PickerUiState fields unchanged.
 */
package app.reservation.roompicker

import app.reservation3.RoomTypeAvailability
import app.result.Result2
import app.reservation.roompicker.RoomTypeAdapterFactory.PickerUiState

class SetAvailableRoomTypesUpdate(
    private val availableRoomTypesSource: Result2.Success<List<RoomTypeAvailability>>
) : (PickerUiState) -> PickerUiState {
    override fun invoke(state: PickerUiState): PickerUiState {
        return state.copy(
            availableRoomTypesPicker = availableRoomTypesSource.value
        )
    }
}
