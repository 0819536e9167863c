/*
 * Marks onboarding as complete in settings, then posts a signal on the view model's events.
 */
package app.onboarding.whatsnew

import app.ui.util.post

private class ConfigUpdateCoroutine(private val viewModel: WhatsNewViewModel) {
    suspend fun update() {
        viewModel.settingsRepository.updateSettings { copy(hasOnboarded = true) }
        viewModel.events.post()
    }
}
