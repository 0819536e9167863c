/*
 * Wraps an availability result as a calendar state transform: invoking it returns a copy of the
 * build data with roomsAvailableCounts replaced.
 */
package app.datepicker2

import app.result.Result2
import app.model.availability.RoomsAvailableCount
import app.ui.datepicker.CalendarItemsBuilder

class AvailabilityStateUpdate(private val availabilityResult: Result2<List<RoomsAvailableCount>>) :
    (CalendarItemsBuilder.CalendarBuildData) -> CalendarItemsBuilder.CalendarBuildData {
    override fun invoke(state: CalendarItemsBuilder.CalendarBuildData): CalendarItemsBuilder.CalendarBuildData =
        state.copy(
            roomsAvailableCounts = (availabilityResult as? Result2.Success)?.value
        )
}
