/*
 * Pushes every non-null selected property from the repository into viewState as an
 * UpdatePropertyDetails reducer. Null values are filtered out, and invoke suspends while the
 * repository flow keeps emitting.
 */
package app.calendar

import app.property2.PropertyDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class ObservePropertyCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun invoke() {
        viewModel.propertyRepository.observeSelectedProperty().filterNotNull().collect(PropertyDetailsCollector(viewModel))
    }

    class PropertyDetailsCollector(private val viewModel: CalendarViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            viewModel.viewState.update(null, UpdatePropertyDetails((value as PropertyDetails)))
        }
    }
}
