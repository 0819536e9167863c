/*
 * A state update that sets the draft reservation to whatever dataOrNull yields for the cache
 * result, which the nullable field allows to be null, and keeps every other field.
 */
package app.reservation.roompicker

import app.draft2.DraftReservation
import cache.Result2 as CacheResult
import cache.dataOrNull
import app.reservation.roompicker.RoomTypeAdapterFactory.PickerUiState

class SetDraftReservationUpdate(
    private val draftReservationSource: CacheResult<DraftReservation>
) : (PickerUiState) -> PickerUiState {
    override fun invoke(state: PickerUiState): PickerUiState {
        return state.copy(
            draftReservation = draftReservationSource.dataOrNull()
        )
    }
}
