/*
 * Copies the draft search state, replacing from and to with the dates given at construction.
 */
package app.datepicker

import app.datepicker.DraftAvailabilityViewModel.DraftSearchState
import java.util.Date

class DateRangeUpdate(private val from: Date, private val to: Date) : Function1<DraftSearchState, DraftSearchState> {
    override fun invoke(currentState: DraftSearchState) =
        currentState.copy(from = from, to = to)
}
