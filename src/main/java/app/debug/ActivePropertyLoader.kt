/*
 * Suspends while it collects the repository's active-property stream, handing each result to
 * ActivePropertyCollector.
 */
package app.debug

class ActivePropertyLoader(
    private val viewModel: DebugSettingsViewModel
) {
    suspend fun loadActiveProperty() {
        viewModel.propertyRepository.observeActiveProperty().collect(ActivePropertyCollector(viewModel))
    }
}
