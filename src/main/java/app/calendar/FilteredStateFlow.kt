package app.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that filters out updates unless [CalendarState.propertyDetails] is not null
 */
class FilteredStateFlow(private val upstream: Flow<CalendarState>) : Flow<CalendarState> {

    private class FilteredStateCollector(private val collector: FlowCollector<CalendarState>) : FlowCollector<CalendarState> {
        override suspend fun emit(value: CalendarState) {
            // only emit states that have an active item
            value.takeIf {
                // A state with a null propertyDetails is dropped, not held back, so nothing arrives
                // until one is set.
                it.propertyDetails != null
            }?.let {
                collector.emit(it)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<CalendarState>) {
        // StateFlow collection never completes, so this suspends until the collecting coroutine is
        // cancelled.
        upstream.collect(FilteredStateCollector(collector))
    }
}
