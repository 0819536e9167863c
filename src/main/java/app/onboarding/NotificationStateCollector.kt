package app.onboarding

import app.onboarding.OnboardingViewModel.OnboardingEvent
import app.ui.util.updateValue

internal suspend fun OnboardingViewModel.collectNotificationState() {
    // Suspends until the flow completes; each value, repeats included, pushes an event.
    settingsRepository.observeNotificationsEnabled().collect {

        val event = if (it) {
            OnboardingEvent.RetryClicked
        } else {
            OnboardingEvent.CloseClicked
        }
        _backPressedEvent.updateValue(
            event
        )
    }
}
