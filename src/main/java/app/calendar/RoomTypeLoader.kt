/*
 * Mirrors quick-create repository updates into the view state, storing each result's data, or null
 * when the result holds none.
 */
package app.calendar

import cache.Result2
import cache.dataOrNull
import app.quickcreate2.QuickCreateParams
import kotlinx.coroutines.flow.FlowCollector

internal class RoomTypeLoader(private val viewModel: CalendarViewModel) {

    private class RoomTypeCollector(private val viewModel: CalendarViewModel) :
        FlowCollector<Result2<QuickCreateParams>> {

        override suspend fun emit(value: Result2<QuickCreateParams>) {
            viewModel.viewState.update(null) {
                copy(quickCreate = value.dataOrNull())
            }
        }
    }

    /**
     * Suspends for as long as the repository keeps sending updates.
     */
    suspend fun load() {
        viewModel.quickCreateRepository.getUpdates().collect(RoomTypeCollector(viewModel))
    }
}
