/*
 * Flow that maps every debug UI state to a list of screen rows. Each collect call starts its own
 * collection of the upstream state flow.
 */
package app.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.list.ItemModel

class DebugItemsFlow(
    private val uiState: Flow<DebugState.DebugUiState>,
    private val viewModel: DebugSettingsViewModel
) : Flow<List<ItemModel>> {

    override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {
        uiState.collect(DebugItemsCollector(collector, viewModel))
    }
}
