/*
 * Supplies SplashViewModel to a ViewModelProvider, passing through every dependency it was
 * constructed with, including the update-check lambda.
 */
package app.splash

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.properties.IndexCallback
import app.auth2.AuthDataRepository
import app.sync.SyncRepository
import app.viewmodel.CoroutineContextProvider

class SplashViewModelFactory(private val analytics: EventListener,
                             private val coroutineContextProvider: CoroutineContextProvider,
                             private val authDataRepository: AuthDataRepository,
                             private val eventsRepository: IndexCallback,
                             private val configRepository: SyncRepository,
                             private val updateApp: () -> Boolean): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the result is cast without a check. This factory is only valid
        // for requests for SplashViewModel; any other type fails with ClassCastException where the
        // result is used.
        return SplashViewModel(analytics, coroutineContextProvider, authDataRepository, eventsRepository, configRepository, updateApp) as T
    }
}
