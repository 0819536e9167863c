/*
 * Holds the sign-in screen state: LiveData for loading, navigation, error and message events, plus
 * the web view request. LoginCoroutine reads the repositories from here and writes the loading,
 * navigation and error values back. onSignInClicked only publishes a WebViewArg for the screen to
 * open.
 */
package app.login

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthenticationRepository
import app.network.ResultCallback
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.feature.web.WebViewArg
import com.torvino.littlehotelier.session.R
import tracing.TraceFactory
import observer.Event as ObserverEvent
import observer.Signal

class LoginViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val authenticationRepository: AuthenticationRepository,
    val settingsRepository: SettingsRepository,
    val networkTrackerProvider: TraceFactory,
    val redirectUrl: String,
    private val resources: Resources
) : CoroutineViewModel(coroutineContextProvider) {
    /**
     * Notified with the result of each sign-in attempt.
     */
    @JvmField
    var loginCallback: ResultCallback? = null

    /**
     * Starts at false. LoginCoroutine sets it to true only while signInWithCode is running.
     */
    val isLoading = MutableLiveData<Boolean>(false)
    val navigationEvents = MutableLiveData<Signal>()
    val errorMessage = MutableLiveData<ObserverEvent<String>>()
    val messageEvents = MutableLiveData<ObserverEvent<String>>()
    val webViewArgEvents = MutableLiveData<ObserverEvent<WebViewArg>>()

    /**
     * Runs once per instance, so every view model the factory creates logs the expired-session
     * screen view and event again.
     */
    init {
        analytics.onToolbar(ScreenView("mob_auth_expired_view"))
        analytics.onWhatsNew(Event("mob_log_in_expired"))
    }

    /**
     * The sign-in button: opens the web sign-in page, which redirects to [redirectUrl] when done.
     */
    fun onSignInClicked() {
        // The same redirectUrl both builds the page URL and serves as the prefix the web view
        // watches for, so the two stay consistent. Because it is set through value, this must be
        // called on the main thread.
        webViewArgEvents.value = ObserverEvent(
            WebViewArg(
                title = resources.getString(R.string.sign_in_title),
                url = authenticationRepository.buildRedirectUrl(redirectUrl),
                redirectUrlStartsWith = redirectUrl
            )
        )
    }
}
