/*
 * Creates the authentication view model for a ViewModelProvider from the injected dependencies,
 * the redirect URI in AuthArgs and the context's resources.
 */
package session.create.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.properties.IndexCallback
import app.auth2.AuthenticationRepository
import app.viewmodel.CoroutineContextProvider
import analytics.EventListener
import com.torvino.session.create.AuthViewModel
import tracing.TraceFactory

class AuthViewModelFactory(
    private val context: Context,
    private val accountRepository: EventListener,
    private val sessionRepository: CoroutineContextProvider,
    private val loginRepository: AuthenticationRepository,
    private val tokenStore: IndexCallback,
    private val analytics: TraceFactory,
    private val args: AuthArgs,
): ViewModelProvider.Factory {
    /**
     * modelClass is ignored and an AuthViewModel is always returned, so callers must request
     * AuthViewModel or a supertype. The arguments are positional and their order must match
     * AuthViewModel's constructor, regardless of the constructor parameter names here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AuthViewModel(
            sessionRepository,
            accountRepository,
            loginRepository,
            analytics,
            tokenStore,
            args.redirectUri,
            context.resources
        ) as T
    }
}
