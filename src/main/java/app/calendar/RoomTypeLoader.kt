package app.calendar

import app.util.Resource
import app.util.result.valueOrNull
import app.quickcreate2.QuickCreateParams
import kotlinx.coroutines.flow.FlowCollector

internal class RoomTypeLoader(private val viewModel: CalendarViewModel) {

    private class RoomTypeCollector(private val viewModel: CalendarViewModel) :
        FlowCollector<Resource<QuickCreateParams>> {

        override suspend fun emit(value: Resource<QuickCreateParams>) {
            // When the resource has no value, quickCreate is cleared to null, and
            // QuickCreateSubmitter then inserts nothing.
            viewModel.viewState.update(null) {
                it.copy(quickCreate = value.valueOrNull())
            }
        }
    }

    suspend fun load() {
        viewModel.quickCreateRepository.getUpdates().collect(RoomTypeCollector(viewModel))
    }
}
