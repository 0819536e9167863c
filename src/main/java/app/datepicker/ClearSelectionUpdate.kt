/*
 * Copies the draft search state with both selected dates, from and to, set to null.
 */
package app.datepicker

import app.datepicker.DraftAvailabilityViewModel.DraftSearchState

object ClearSelectionUpdate : Function1<DraftSearchState, DraftSearchState> {
    override fun invoke(currentState: DraftSearchState) =
        currentState.copy(from = null, to = null)
}
