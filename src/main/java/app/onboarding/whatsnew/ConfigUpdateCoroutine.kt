package app.onboarding.whatsnew

import app.ui.util.EventUtils

private class ConfigUpdateCoroutine(private val viewModel: WhatsNewViewModel) {
    suspend fun update() {
        // Marks onboarding done first, then fires the event to listeners.
        viewModel.settingsRepository.updateOnboardingConfig { copy(hasOnboarded = true) }
        EventUtils.trigger(viewModel.events)
    }
}
