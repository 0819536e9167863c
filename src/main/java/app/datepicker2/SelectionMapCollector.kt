package app.datepicker2

import app.ui.datepicker.CalendarItemsBuilder
import app.util.date.DateRange
import kotlinx.coroutines.flow.FlowCollector

// Passes on the reservation date range of each calendar state
class SelectionMapCollector(private val delegate: FlowCollector<DateRange>) :
    FlowCollector<CalendarItemsBuilder.CalendarBuildData> {
    /**
     * Does not deduplicate. A range repeats whenever other fields of the state change.
     */
    override suspend fun emit(value: CalendarItemsBuilder.CalendarBuildData) {
        val dateRange = value.reservationDateRange
        delegate.emit(dateRange)
    }
}
