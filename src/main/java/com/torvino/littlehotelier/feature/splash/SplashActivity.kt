/*
 * Waits for one of three one-shot events from SplashViewModel and routes the app once it fires.
 * When the config is ready, the launch extras decide between reservation details and home. When an
 * update is required, the force-update screen opens. When there is no config, the auth screen
 * opens with a scene transition and the splash finishes later. setupContent fills the base
 * dependencies and creates the view model from the app component, so it must run before onCreate
 * registers observers on the lateinit viewmodel.
 */
package com.torvino.littlehotelier.feature.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs.ReservationDetailsSource
import databinding.ActivitySplashBinding
import di.AppComponentProvider
import dagger.internal.Preconditions
import notification.NotificationRoute
import app.splash.SplashViewModel
import app.splash.SplashViewModelFactory
import splash.TransitionFinishRunnable
import app.ui.util.observeEvent

class SplashActivity : BaseActivity() {
    /**
     * Main-thread handler used only to delay finishing after the auth transition starts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var viewmodel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The config-ready event opens reservation details only when the launch extras form a
        // complete notification route; otherwise it opens home.
        viewmodel.configState.observeEvent(this) {
            val route = getNotificationRoute()
            if (route != null) {
                appNavigator.openReservationDetails(
                    activity = this,
                    args = ReservationDetailsArgs(
                        reservationUuId = route.reservationUuid,
                        source = ReservationDetailsSource.NOTIFICATION,
                        propertyChangeRequest = route.spid
                    )
                )
                // Finishing right after navigating keeps the splash out of the back stack, so Back
                // from the next screen does not return here.
                finish()
            } else {
                appNavigator.openHome(this)
                finish()
            }
        }
        // An update-required event overrides normal routing and always ends the splash.
        viewmodel.updateState.observeEvent(this) {
            appNavigator.openForceUpdate(this)
            finish()
        }
        viewmodel.nullConfigState.observeEvent(this) {
            val launchIntent = appNavigator.createAuthIntent(this)
            // Mapping an empty list yields no pairs, so the navigation bar below is the only
            // shared element that can be added.
            val views = emptyList<View>().map { view ->
                androidx.core.util.Pair.create(view, view.transitionName)
            }

            val sharedElements = mutableListOf<androidx.core.util.Pair<View, String?>>()
            // The navigation bar background view may not exist, for example with gesture
            // navigation or a hidden bar, so it is looked up as nullable and added only when
            // found.
            val navBar = findViewById<View?>(android.R.id.navigationBarBackground)
            navBar?.let {
                sharedElements.add(androidx.core.util.Pair.create(navBar, navBar.transitionName))
            }
            sharedElements += views

            // If sharedElements is empty, the spread passes an empty array and the transition runs
            // with no shared views.
            val transitionActivityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, *(sharedElements.toTypedArray()))
            startActivity(launchIntent, transitionActivityOptions.toBundle())
            // Unlike the other two branches, this one does not call finish() here; it posts
            // TransitionFinishRunnable to run 1000 ms later on the main thread.
            mainHandler.postDelayed(TransitionFinishRunnable(this), 1000)
        }
    }

    override fun setupContent() {
        // The application object must implement AppComponentProvider; any other type throws
        // IllegalStateException through error().
        when (val app = applicationContext) {
            is AppComponentProvider -> app.appComponent.apply {
                activityLauncher = Preconditions.checkNotNullFromComponent(activityAnimations)
                // The this@ qualifiers separate the activity's properties from the component's
                // properties of the same name inside apply.
                this@SplashActivity.appNavigator = Preconditions.checkNotNullFromComponent(this@apply.appNavigator)
                currentScreenHookProvider = Preconditions.checkNotNullFromComponent(activityNavigator)
                this@SplashActivity.languageRepository = Preconditions.checkNotNullFromComponent(this@apply.languageRepository)
                this@SplashActivity.darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(this@apply.darkModePreferencesRepository)
                // ViewModelProvider is scoped to this activity, so it returns the existing
                // SplashViewModel after a configuration change and uses the factory only when none
                // exists.
                viewmodel = Preconditions.checkNotNullFromProvides(ViewModelProvider(
                    this@SplashActivity,
                    SplashViewModelFactory(
                        analytics = Preconditions.checkNotNullFromComponent(eventListener),
                        coroutineContextProvider = Preconditions.checkNotNullFromComponent(coroutineContextProvider),
                        authDataRepository = Preconditions.checkNotNullFromComponent(authDataRepository),
                        eventsRepository = Preconditions.checkNotNullFromComponent(eventsRepository),
                        configRepository = Preconditions.checkNotNullFromComponent(syncRepository),
                        updateApp = Preconditions.checkNotNullFromComponent(updateApp)
                    )
                ).get(SplashViewModel::class.java))
            }
            else -> error("Provide the application context which implement AppComponentProvider")
        }
    }

    private fun getNotificationRoute(): NotificationRoute? {
        val extras = intent?.extras ?: return null
        // Every extra is stringified; a null extra becomes the literal "null", which is not blank
        // and therefore passes the check below.
        val data = extras.keySet().associateWith { key -> extras.get(key).toString() }

        val spid = data["spid"]
        val reservationUuid = data["reservation_uuid"]
        // Both keys must be non-blank: spid "12" with reservation_uuid "" gives null, and the app
        // opens home instead.
        if (!spid.isNullOrBlank() && !reservationUuid.isNullOrBlank()) {
            return NotificationRoute(
                spid = spid,
                reservationUuid = reservationUuid
            )
        }

        return null
    }
}
