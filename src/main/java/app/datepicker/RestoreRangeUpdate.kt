/*
 * Refills the draft search state from a saved DraftReservation: it copies the rooms and builds the
 * draft date range from the check-in and check-out dates.
 */
package app.datepicker

import app.datepicker.DraftAvailabilityViewModel.DraftSearchState
import app.draft2.DraftReservation
import app.util.date.DateRange

class RestoreRangeUpdate(private val state: DraftReservation) : Function1<DraftSearchState, DraftSearchState> {
    override fun invoke(currentState: DraftSearchState) = currentState.copy(
        draftRooms = state.rooms,
        draftDateRange = DateRange(
            from = state.checkInDate,
            to = state.checkOutDate,
        ),
    )
}
