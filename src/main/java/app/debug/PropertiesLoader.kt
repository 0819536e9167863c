/*
 * Suspends while it collects the repository's properties stream, passing every result to
 * PropertiesCollector.
 */
package app.debug

class PropertiesLoader(
    private val viewModel: DebugSettingsViewModel
) {
    suspend fun loadProperties() {
        viewModel.propertyRepository.observeProperties().collect(PropertiesCollector(viewModel))
    }
}
