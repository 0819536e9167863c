package app.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A Flow that filters out updates unless [CalendarViewState.activeItem] is not null
 */
class FilteredStateFlow(private val upstream: StateFlow<CalendarViewState>) : Flow<CalendarViewState> {

    private class FilteredStateCollector(private val collector: FlowCollector<CalendarViewState>) : FlowCollector<CalendarViewState> {
        override suspend fun emit(value: CalendarViewState) {
            // only emit states that have an active item
            value.takeIf {
                // A state with a null activeItem is dropped, not held back, so nothing arrives
                // until one is set.
                it.activeItem != null
            }?.let {
                collector.emit(it)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<CalendarViewState>) {
        // StateFlow collection never completes, so this suspends until the collecting coroutine is
        // cancelled.
        upstream.collect(FilteredStateCollector(collector))
    }
}
