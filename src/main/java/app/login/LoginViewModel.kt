package app.login

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import android.content.res.Resources
import androidx.lifecycle.n0_2
import app.auth2.AuthenticationRepository
import app.network.NetworkTrackerProvider
import app.network.ResultCallback
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.feature.web.WebViewArg
import observer.Event as ObserverEvent
import observer.Signal

/**
 * LoginCoroutine and NotificationSettingsCollector work against this model, reading its public
 * repositories, analytics and LiveData fields.
 */
class LoginViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val authenticationRepository: AuthenticationRepository,
    val settingsRepository: SettingsRepository,
    val networkTrackerProvider: NetworkTrackerProvider,
    val redirectUrl: String,
    private val resources: Resources
) : CoroutineViewModel(coroutineContextProvider) {
    /**
     * Notified with the result of each sign-in attempt.
     */
    @JvmField
    var loginCallback: ResultCallback? = null

    val isLoading = n0_2<Boolean>(false)
    val navigationEvents = n0_2<Signal>()
    val errorMessage = n0_2<ObserverEvent<String>>()
    val messageEvents = n0_2<ObserverEvent<String>>()
    val webViewArgEvents = n0_2<ObserverEvent<WebViewArg>>()

    /**
     * Every new instance logs the expired-session screen view and event once, so recreating the
     * model logs them again.
     */
    init {
        analytics.onToolbar(ScreenView("mob_auth_expired_view"))
        analytics.onWhatsNew(Event("mob_log_in_expired"))
    }
}
