/*
 * Copies the draft search state, replacing fullyAvailableRooms with the given room list; all other
 * fields stay unchanged.
 */
package app.datepicker

import app.datepicker.DraftAvailabilityViewModel.DraftSearchState
import com.torvino.repository.property.model.PropertyRoom

class RoomsUpdate(private val rooms: List<PropertyRoom>) : Function1<DraftSearchState, DraftSearchState> {
    override fun invoke(currentState: DraftSearchState) =
        currentState.copy(fullyAvailableRooms = rooms)
}
