/*
 * Takes one snapshot of the onboarding settings and the notification flag, then posts a single
 * onboarding event chosen from it. Settings emissions without data are dropped. Each remaining
 * emission is paired with the latest dispatcher value, and collection stops after the first pair.
 */
package app.onboarding

import app.onboarding.OnboardingViewModel.ConfigData
import app.onboarding.OnboardingViewModel.OnboardingEvent
import app.ui.util.postEvent
import cache.dataOrNull
import logging.Logger
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun OnboardingViewModel.syncNotificationState() {

    // Emissions whose dataOrNull is null are skipped, so the wait below lasts until real config
    // data arrives.
    val onboardingConfig = settingsRepository.observeSettings().mapNotNull {
        it.dataOrNull()
    }

    // combine emits only once both flows have produced a value, and first() then cancels both
    // upstream flows.
    val configData = onboardingConfig.combine(
        settingsRepository.getDispatcher()
    ) { config, notificationsEnabled ->
        config to notificationsEnabled
    }.flatMapLatest {
        flow {
            emit(
                ConfigData(
                    onboardingConfig = it.first,
                    notificationEnabled = it.second
                )
            )
        }
    }.first()

    Logger.log(configData.toString())

    // Pick the next onboarding step from the first combined config/notification state
    when {
        // Not being onboarded takes priority: hasOnboarded=false with notifications enabled still
        // posts BackClicked.
        !configData.onboardingConfig.hasOnboarded ->
            state.postEvent(OnboardingEvent.BackClicked)

        // Needs the prompt unseen and notifications off. Unseen with notifications on falls
        // through to RetryClicked.
        !configData.onboardingConfig.hasEnableNotificationShown && !configData.notificationEnabled ->
            state.postEvent(OnboardingEvent.FinishClicked)

        else -> state.postEvent(
            OnboardingEvent.RetryClicked
        )
    }
}
