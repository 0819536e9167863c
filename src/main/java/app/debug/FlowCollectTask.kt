/*
 * Collects stored auth entries, maps them, and copies the usable ones into debug UI state.
 */
package app.debug

class FlowCollectTask(
    private val viewModel: DebugSettingsViewModel
) {

    suspend fun run() {
        viewModel.authDataRepository.authDataFlow().collect(
            MappingCollector(ItemCollector(viewModel))
        )
    }
}
