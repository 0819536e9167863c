/*
 * Turns every boolean from the settings dispatcher flow into an onboarding event and posts it to
 * state, until the calling coroutine stops collecting.
 */
package app.onboarding

import app.onboarding.OnboardingViewModel.OnboardingEvent
import app.ui.util.postEvent

internal suspend fun OnboardingViewModel.collectNotificationState() {
    settingsRepository.getDispatcher().collect {

        // True maps to RetryClicked and false to CloseClicked, so repeated values post again.
        val event = if (it) {
            OnboardingEvent.RetryClicked
        } else {
            OnboardingEvent.CloseClicked
        }
        state.postEvent(
            event
        )
    }
}
