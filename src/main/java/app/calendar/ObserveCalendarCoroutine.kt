/*
 * Keeps the selected property fetched for as long as invoke runs: each emission of the selected
 * property UUID state starts fetchSelectedProperty, and NoOpCollector drops every loaded value.
 */
package app.calendar

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest

class ObserveCalendarCoroutine(private val viewModel: CalendarViewModel) {
    // Reloads on every trigger; a newer trigger cancels a load that is still running.
    suspend fun invoke() {
        viewModel.propertyRepository.getSelectedPropertyUuidState().transformLatest {
            val loaded = viewModel.propertyRepository.fetchSelectedProperty()
            // Throws if a newer UUID cancelled this block during the fetch, so an outdated result
            // is never emitted.
            currentCoroutineContext().ensureActive()
            emit(loaded)
        }.collect(NoOpCollector)
    }

    object NoOpCollector : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) = Unit
    }
}
