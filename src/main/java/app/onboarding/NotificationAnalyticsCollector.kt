package app.onboarding

import analytics.Event

internal suspend fun OnboardingViewModel.collectNotificationAnalytics() {
    // Tracks one event per emitted value, so a repeated value is tracked again.
    settingsRepository.observeNotificationsEnabled().collect {
        if (it) {
            analytics.track(
                Event("mob_notifications_enabled"))
        } else {
            analytics.track(Event("mob_notifications_disabled"))
        }
    }
}
