/*
 * Builds EnableNotificationViewModel for ViewModelProvider from the three dependencies given to
 * this factory.
 */
package enablenotification

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider

class EnableNotificationViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val settingsRepository: SettingsRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: the result is always a new EnableNotificationViewModel, cast to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EnableNotificationViewModel(coroutineContextProvider, analytics, settingsRepository) as T
}
