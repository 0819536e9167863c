package enablenotification

import analytics.EventListener
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel

/**
 * The enable-notifications step of onboarding.
 */
class EnableNotificationViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val settingsRepository: SettingsRepository
) : CoroutineViewModel(coroutineContextProvider)

/**
 * Either answer counts as having seen this step, so onboarding does not ask again.
 */
suspend fun EnableNotificationViewModel.sendNotificationSettings() {
    settingsRepository.updateSettings { copy(hasEnableNotificationShown = true) }
}
