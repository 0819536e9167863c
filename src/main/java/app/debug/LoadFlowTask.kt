/*
 * Marks the debug state as loading, saves the upload and feature-flag settings if the state is
 * ready, then clears loading and consumes pending error events.
 */
package app.debug

import app.ui.util.EventUtils

class LoadFlowTask(
    private val viewModel: DebugSettingsViewModel
) {

    suspend fun run() {
        viewModel.stateHolder.update(null) {
            it.copy(isLoading = true)
        }

        // Read after the loading update, so the readiness check and saved settings come from this
        // latest state.
        val current = viewModel.stateHolder.state
        val ready = current.isReady()

        // Settings are saved only when ready; the other branch still ends loading and consumes
        // errors.
        if (ready) {
            viewModel.devSettingsRepository.setUploadEnabled(current.uploadEnabled)
            viewModel.devSettingsRepository.saveAll(current.featureFlags)

            viewModel.stateHolder.update(null) {
                it.copy(isLoading = false)
            }

            EventUtils.consume(viewModel.errorEvents)
        } else {
            viewModel.stateHolder.update(null) {
                it.copy(isLoading = false)
            }

            EventUtils.consume(viewModel.errorEvents)
        }
    }
}
