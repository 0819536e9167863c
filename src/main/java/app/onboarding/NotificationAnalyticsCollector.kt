/*
 * Sends an analytics event for every boolean the settings dispatcher flow emits, naming
 * notifications as enabled or disabled.
 */
package app.onboarding

import analytics.Event

internal suspend fun OnboardingViewModel.collectNotificationAnalytics() {
    settingsRepository.getDispatcher().collect {
        if (it) {
            analytics.onWhatsNew(
                Event("mob_notifications_enabled"))
        } else {
            analytics.onWhatsNew(Event("mob_notifications_disabled"))
        }
    }
}
