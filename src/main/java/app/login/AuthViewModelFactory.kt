/*
 * Builds the login view model for the lifecycle ViewModelProvider. It passes on the coroutine
 * context, analytics, repositories and tracing it was constructed with, together with the redirect
 * URI from AuthRedirectConfig and the context's resources. create returns a LoginViewModel no
 * matter which class is requested.
 */
package app.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.auth2.AuthenticationRepository
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import tracing.TraceFactory

class AuthViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val authenticationRepository: AuthenticationRepository,
    private val settingsRepository: SettingsRepository,
    private val networkTrackerProvider: TraceFactory,
    private val redirectConfig: AuthRedirectConfig
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so requesting any class other than LoginViewModel or one of
        // its supertypes fails where the caller uses the result.
        return LoginViewModel(
            coroutineContextProvider,
            analytics,
            authenticationRepository,
            settingsRepository,
            networkTrackerProvider,
            redirectConfig.redirectUri,
            context.resources
        ) as T
    }
}
