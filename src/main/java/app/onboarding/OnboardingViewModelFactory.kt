/*
 * Builds an OnboardingViewModel from the coroutine context provider, analytics listener and both
 * repositories held here, so a ViewModelProvider can create it with constructor arguments.
 */
package app.onboarding

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

class OnboardingViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val settingsRepository: SettingsRepository,
    private val propertyRepository: PropertyRepository
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new view model that shares the same repository and listener instances.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnboardingViewModel(coroutineContextProvider, analytics, settingsRepository, propertyRepository) as T
    }
}
