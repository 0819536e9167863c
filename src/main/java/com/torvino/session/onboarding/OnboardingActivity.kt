/*
 * Runs the onboarding flow inside a navigation host and acts as the listener for each of its
 * fragments. Fragment callbacks do one of three things: call the view model's notification
 * helpers, end the flow, or post an OnboardingEvent into viewModel.state. NavigationHandler
 * observes that state and turns each event into a navigation action or into completion. The flow
 * ends through completeOnboarding, which opens home, or through onNoPropertiesAction, which
 * restarts at the splash screen with a cleared task. setupContent must assign viewModel and the
 * base services before onCreate reads them.
 */
package com.torvino.session.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.navigation.NavigationAction
import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingViewModelFactory
import app.onboarding.collectNotificationAnalytics
import app.onboarding.collectNotificationState
import app.onboarding.syncNotificationState
import di.AppComponentProvider
import app.ui.dialog.openAppSettings
import app.ui.dialog.showDialog
import app.ui.util.observeEvent
import app.ui.util.postEvent
import com.torvino.littlehotelier.session.R
import com.torvino.session.onboarding.features.WhatsNewFragment
import com.torvino.session.onboarding.landing.OnboardingLandingFragment
import com.torvino.session.onboarding.notification.EnableNotificationFragment
import com.torvino.session.onboarding.properties.empty.NoPropertiesFragment
import com.torvino.session.onboarding.properties.select.SelectPropertyFragment
import databinding.FrameBaseBinding
import kotlinx.coroutines.launch

class OnboardingActivity : BaseActivity(),
    OnboardingLandingFragment.OnboardingNavigator,
    EnableNotificationFragment.EnableNotificationListener,
    SelectPropertyFragment.SelectionListener,
    NoPropertiesFragment.NoPropertiesListener,
    WhatsNewFragment.OnFinishListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var viewModel: OnboardingViewModel

    /**
     * Maps each onboarding event to one navigation action on the host's controller, except
     * RetryClicked, which ends onboarding directly; any other event type is ignored.
     */
    internal class NavigationHandler(
        private val fragment: NavHostFragment,
        private val activity: OnboardingActivity
    ) :
        (OnboardingViewModel.OnboardingEvent) -> Unit {
        override operator fun invoke(it: OnboardingViewModel.OnboardingEvent) {
            when (it) {
                is OnboardingViewModel.OnboardingEvent.NextClicked -> {
                    fragment.navController.navigate(
                        NavigationAction(
                            navId = R.id.start_to_select_property
                        )
                    )
                }
                is OnboardingViewModel.OnboardingEvent.SkipClicked -> {
                    fragment.navController.navigate(
                        NavigationAction(
                            navId = R.id.start_to_no_properties
                        )
                    )
                }
                is OnboardingViewModel.OnboardingEvent.RetryClicked -> {
                    activity.completeOnboarding()
                }
                is OnboardingViewModel.OnboardingEvent.CloseClicked -> {
                    fragment.navController.navigate(
                        NavigationAction(
                            navId = R.id.whats_new_to_enable_notifications
                        )
                    )
                }
                is OnboardingViewModel.OnboardingEvent.FinishClicked -> {
                    fragment.navController.navigate(
                        NavigationAction(
                            navId = R.id.select_property_to_enable_notifications
                        )
                    )
                }
                is OnboardingViewModel.OnboardingEvent.BackClicked -> {
                    fragment.navController.navigate(
                        NavigationAction(
                            navId = R.id.select_property_to_whats_new
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    override fun setupContent() {
        if (applicationContext !is AppComponentProvider) throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        val appComponent = (applicationContext as AppComponentProvider).appComponent
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository

        viewModel = ViewModelProvider(
            this,
            OnboardingViewModelFactory(
                coroutineContextProvider = appComponent.coroutineContextProvider,
                analytics = appComponent.eventListener,
                settingsRepository = appComponent.settingsRepository,
                propertyRepository = appComponent.propertyRepository
            )
        ).get(OnboardingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FrameBaseBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this@OnboardingActivity
        setContentView(binding.root)

        // A missing host throws the IllegalStateException below, while a fragment of another type
        // fails first with a ClassCastException from the nullable cast.
        val host = supportFragmentManager.findFragmentById(R.id.nav_onboarding_host_fragment)
        (host as NavHostFragment?)?.let {
            // Each onCreate registers a new handler, so a recreated activity observes with a fresh
            // reference to itself and to its host.
            viewModel.state.observeEvent(this, NavigationHandler(it, this))
        } ?: throw IllegalStateException("wrong host!")
    }

    override fun onFinished() {
        // Launched in the view model's scope and not awaited, so the callback returns at once.
        viewModel.launch { viewModel.collectNotificationState() }
    }

    override fun onAllowClicked() {
        val title =
            resources.getString(R.string.enable_notifications_dialog_title)
        val description =
            resources.getString(R.string.enable_notifications_dialog_description)
        val positiveButton =
            resources.getString(R.string.enable_notifications_accept)
        val negativeButton =
            resources.getString(R.string.enable_notifications_not_now)
        // The positive button only opens the app settings and leaves onboarding running; the
        // negative button ends onboarding at once.
        showDialog(
            context = this,
            title = title,
            message = description,
            positiveButton = positiveButton,
            positiveAction = {
                openAppSettings(this)
            },
            negativeButton = negativeButton,
            negativeAction = {
                completeOnboarding()
            })
    }

    override fun onContinueRequested() {
        viewModel.launch { viewModel.syncNotificationState() }
    }

    /**
     * Opens the splash screen with the task cleared and closes this activity with a fade, leaving
     * onboarding; onLogout reuses this path.
     */
    override fun onNoPropertiesAction() {
        appNavigator.openSplashClearingTask(this)
        finish()
        overridePendingTransition(
            com.torvino.littlehotelier.R.anim.activity_transition_fade_in,
            com.torvino.littlehotelier.R.anim.activity_transition_stay
        )
    }

    /**
     * Empty and without a call to super, so pressing back does nothing anywhere in the flow.
     */
    override fun onBackPressed() {
    }

    override fun onSelectProperty() {
        // Posted instead of navigated directly, so the move to property selection goes through
        // NavigationHandler like the other steps.
        viewModel.state.postEvent(OnboardingViewModel.OnboardingEvent.NextClicked)
    }

    override fun onNoProperties() {
        // Makes NavigationHandler go to the no-properties destination.
        viewModel.state.postEvent(OnboardingViewModel.OnboardingEvent.SkipClicked)
    }

    override fun onLogout() {
        onNoPropertiesAction()
    }

    override fun onNotNowClicked() {
        completeOnboarding()
    }

    /**
     * The shared end of the flow, reached from RetryClicked, the not-now choices and the settings
     * result. Analytics collection is started but not awaited before home opens, and finish with
     * the fade transition replaces this activity instead of keeping it on the back stack.
     */
    fun completeOnboarding() {
        viewModel.launch { viewModel.collectNotificationAnalytics() }
        appNavigator.openHome(this)
        finish()
        overridePendingTransition(
            com.torvino.littlehotelier.R.anim.activity_transition_fade_in,
            com.torvino.littlehotelier.R.anim.activity_transition_stay
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4000 is the request code used when the notification settings are opened
        if (requestCode == 4000) {
            completeOnboarding()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
