/*
 * Shows a sign-in screen for an expired session, built on a login view model and on the component
 * the application supplies. setupContent wires the base class's services and gets the view model.
 * onCreate binds the layout to that view model and turns its loading, navigation, error, message
 * and web-view events into a dialog, home navigation, toasts and the web view. The sign-in result
 * comes back through onActivityResult, which parses a redirect URI and, if it is complete, starts
 * login work in the view model.
 */
package com.torvino.session.expired

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.auth2.SignInAuthData
import app.base.BaseActivity
import app.dialogs.ReservationAction
import app.login.AuthRedirectConfig
import app.login.AuthViewModelFactory
import app.login.LoginCoroutine
import app.login.LoginViewModel
import app.login.NotificationSettingsCollector
import di.AppComponentProvider
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import databinding.ActionButtonBinding
import kotlinx.coroutines.launch

class SessionExpiredActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var viewmodel: LoginViewModel

    override fun setupContent() {
        // Fails fast because every dependency below is read from the application's component, and
        // an application without it would leave them unset.
        if (applicationContext !is AppComponentProvider) throw IllegalStateException("Provide the application context which implement AppComponentProvider")

        val appComponent = (applicationContext as AppComponentProvider).appComponent
        val appAuthRedirectConfig = AuthRedirectConfig(this)

        activityLauncher = appComponent.activityAnimations
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository
        appNavigator = appComponent.appNavigator
        viewmodel = ViewModelProvider(
            appAuthRedirectConfig.fragmentActivity,
            AuthViewModelFactory(
                context = appComponent.context,
                analytics = appComponent.eventListener,
                coroutineContextProvider = appComponent.coroutineContextProvider,
                authenticationRepository = appComponent.authenticationRepository,
                settingsRepository = appComponent.settingsRepository,
                networkTrackerProvider = appComponent.traceFactory,
                redirectConfig = appAuthRedirectConfig
            )
        ).get(LoginViewModel::class.java)

    }

    /**
     * Needs setupContent to have assigned viewmodel already, because reading the lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActionButtonBinding.inflate(layoutInflater)
        binding.item = viewmodel
        binding.lifecycleOwner = this@SessionExpiredActivity
        setContentView(binding.root)

        viewmodel.isLoading.observe(this, Observer {
            subscriptions.setDialogVisible(it, supportFragmentManager, ReservationAction.LOADING_PROGRESS)
        })

        viewmodel.navigationEvents.observeSignal(this) {
            appNavigator.openHome(this)
        }

        // Errors are shown with an "Error: " prefix, while messageEvents below are shown as they
        // arrive.
        viewmodel.errorMessage.observeEvent(this) { message ->
            Toast.makeText(this, "Error: $message", Toast.LENGTH_SHORT).show()
        }

        viewmodel.messageEvents.observeEvent(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        viewmodel.webViewArgEvents.observeEvent(this) { webViewArg ->
            appNavigator.openWebView(this, webViewArg)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1241 is the request code of the sign-in web view
        if (requestCode == 1241 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra, another request code or a non-OK result falls through silently and
            // leaves the screen as it is.
            data.getStringExtra("webview.result")?.toUri()?.let { uri ->
                val code = uri.getQueryParameter("code")
                val tenantCode = uri.getQueryParameter("tenantCode")
                val userDeviceToken = uri.getQueryParameter("userDeviceToken")
                // All three query parameters must be present; for example, a redirect that carries
                // code and tenantCode but no userDeviceToken yields null, and no login starts.
                val signInAuthData = if (code != null && tenantCode != null && userDeviceToken != null) {
                    SignInAuthData(
                        code = code,
                        tenantCode = tenantCode,
                        deviceToken = userDeviceToken,
                        redirectUri = "littlehotelier://authverified"
                    )
                } else {
                    null
                }
                signInAuthData?.let { details ->
                    viewmodel.run {
                        // Both coroutines start in the view model's scope without waiting on each
                        // other, so notification settings collection runs alongside the login, not
                        // before it.
                        launch { NotificationSettingsCollector(viewmodel).collect() }
                        launch { LoginCoroutine(viewmodel, details).run() }
                    }
                }
            }
        }
    }

    /**
     * Left empty, so the back button does nothing here and the screen is left only through the
     * navigation events set up in onCreate.
     */
    override fun onBackPressed() {
    }
}
