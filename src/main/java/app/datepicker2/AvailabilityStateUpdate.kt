package app.datepicker2

import app.result.Result2
import app.room.RoomAvailability
import app.ui.datepicker.CalendarItemsBuilder

class AvailabilityStateUpdate(private val availabilityResult: Result2<List<RoomAvailability>>) :
    (CalendarItemsBuilder.CalendarBuildData) -> CalendarItemsBuilder.CalendarBuildData {
    /**
     * Only roomsAvailableCounts is replaced. Every other field keeps its value from the given
     * state.
     */
    override fun invoke(state: CalendarItemsBuilder.CalendarBuildData): CalendarItemsBuilder.CalendarBuildData =
        state.copy(
            roomsAvailableCounts = availabilityResult.getOrNull()
        )
}
