/*
 * Builds the What's New view model from an injected coroutine context provider, analytics listener
 * and settings repository.
 */
package app.onboarding.whatsnew

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider

class WhatsNewViewModelFactory(
    private val dataSource: CoroutineContextProvider,
    private val analytics: EventListener,
    private val store: SettingsRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so callers must request
        // WhatsNewViewModel.
        return WhatsNewViewModel(dataSource, analytics, store) as T
    }
}
