/*
 * Hosts the pre-sign-in welcome carousel and hands the web sign-in result to the view model.
 * setupContent pulls dependencies from the application's component and builds AuthViewModel, which
 * onCreate then binds to the layout, so viewmodel must be assigned before onCreate reaches that
 * binding. onCreate fills the pager with two WelcomeItem slides, attaches the tab indicator,
 * registers the view model as a lifecycle observer and turns its LiveData events into a loading
 * dialog, toasts, navigation and page advances. The page-change callback is active only between
 * onResume and onPause and reports swipe directions to analytics, while onActivityResult parses
 * the web view's redirect and launches login.
 */
package com.torvino.session.create

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import analytics.Event
import analytics.EventListener
import app.analytics.properties.IndexCallback
import app.auth2.AuthenticationRepository
import app.auth2.SignInAuthData
import app.base.BaseActivity
import app.dialogs.ReservationAction
import app.list.ItemAdapter
import app.viewmodel.CoroutineContextProvider
import dagger.internal.Preconditions
import com.google.android.material.tabs.TabLayoutMediator
import databinding.TabsPagerBinding
import di.AppComponentProvider
import com.torvino.littlehotelier.session.R
import com.torvino.session.create.item.WelcomeItem
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import kotlinx.coroutines.launch
import tracing.TraceFactory
import session.create.ui.ActivityRunnable
import session.create.ui.AuthArgs
import session.create.ui.AuthViewModelFactory
import session.create.ui.login
import session.create.ui.TabSelectionListener

class AuthActivity : BaseActivity() {

    private val adapter = ItemAdapter()
    /**
     * Main-thread handler, used only to post the delayed ActivityRunnable in onCreate.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var binding: TabsPagerBinding
    lateinit var viewmodel: AuthViewModel

    /**
     * Pauses auto-scroll while the user drags and logs each page change as a left or right swipe;
     * it is registered in onResume and removed in onPause.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            // 0 and 1 are ViewPager2's idle and dragging states; the settling state leaves the
            // timer as it is, so auto-scroll resumes only once the pager comes to rest.
            when (state) {
                0 -> viewmodel.resumeTimer()
                1 -> viewmodel.stopTimer()
            }
        }

        override fun onPageSelected(position: Int) {
            with(viewmodel) {
                val event = Event("mob_welcome_swipe_across")

                // Direction comes from the view model's currentPosition compared with the newly
                // selected page; equal positions log nothing.
                if (currentPosition > position) {
                    // Wrapping from the last page back to the first counts as a swipe to the right
                    if (position == 0 && currentPosition == pageCount - 1) {
                        // With the two slides set up in onCreate, pageCount is 2, so a move from
                        // page 1 to page 0 matches this branch and is logged as right.
                        event.addParam("right", "swipe_direction")
                        analytics.onWhatsNew(event)
                    } else {
                        event.addParam("left", "swipe_direction")
                        analytics.onWhatsNew(event)
                    }
                } else if (currentPosition < position) {
                    event.addParam("right", "swipe_direction")
                    analytics.onWhatsNew(event)
                }

                // Publishes the selected page to observers through currentPageLiveData.
                currentPageLiveData.value = position
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1241 with RESULT_OK and a non-null Intent is handled; any other result
        // is ignored.
        if (requestCode == 1241 && resultCode == RESULT_OK && data != null) {
            // The web view returns the final redirect URL as a string extra; if the extra is
            // missing the URI is null and nothing further happens.
            val redirectUrl = data.getStringExtra("webview.result")?.let { Uri.parse(it) }
            redirectUrl?.let {
                val code = redirectUrl.getQueryParameter("code")
                val tenantCode = redirectUrl.getQueryParameter("tenantCode")
                val userDeviceToken = redirectUrl.getQueryParameter("userDeviceToken")
                // All three query parameters must be present; if any is absent no sign-in data is
                // built and login is not started.
                val authenticationData = if (code != null && tenantCode != null && userDeviceToken != null) {
                    SignInAuthData(
                        code = code,
                        tenantCode = tenantCode,
                        deviceToken = userDeviceToken,
                        redirectUri = "exampleapp://authcompleted"
                    )
                } else {
                    null
                }

                authenticationData?.let { details ->
                    val model = viewmodel
                    // Runs the login in the view model's coroutine scope
                    model.launch { login(model, details) }
                }
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Called after finish so that the fade-in and stay animation pair replaces the default
        // exit transition.
        overridePendingTransition(
            com.torvino.littlehotelier.R.anim.activity_transition_fade_in,
            com.torvino.littlehotelier.R.anim.activity_transition_stay
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Postpones the enter transition; ActivityRunnable is then posted to run 100 ms later on
        // the main thread.
        supportPostponeEnterTransition()
        handler.postDelayed(ActivityRunnable(this), 100)

        binding = TabsPagerBinding.inflate(layoutInflater)
        // viewmodel is lateinit, so setupContent must have assigned it by this point or this line
        // throws UninitializedPropertyAccessException.
        binding.viewModel = viewmodel
        // Lets data-binding expressions observe the view model's LiveData under this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.pager.adapter = adapter

        val items = arrayOf(
            WelcomeItem(
                data = WelcomeItem.Data(
                    title= getString(R.string.pre_auth_slide_1_title),
                    description = getString(R.string.pre_auth_slide_1_description),
                    image = R.drawable.img_pre_auth_welcome
                )
            ),
            WelcomeItem(
                data = WelcomeItem.Data(
                    title= getString(R.string.pre_auth_slide_2_title),
                    description = getString(R.string.pre_auth_slide_2_description),
                    image = R.drawable.img_pre_auth_in_control
                )
            )
        ).toList()

        // The view model keeps the slide count, here 2, for the wrap-around check in
        // onPageSelected.
        viewmodel.pageCount = items.size
        adapter.setItems(items)
        val tabSelectionListener = TabSelectionListener()
        TabLayoutMediator(binding.tabs, binding.pager, tabSelectionListener).attach()
        // Lets the view model's ON_RESUME and ON_PAUSE handlers start and stop auto-scroll with
        // the activity; the observer is removed in onDestroy.
        lifecycle.addObserver(viewmodel)
        viewmodel.isLoading.observe(this) {
            subscriptions.setDialogVisible(it, supportFragmentManager, ReservationAction.LOADING_PROGRESS)
        }

        // Home is opened before this activity is closed.
        viewmodel.finishEvent.observeSignal(this) {
            appNavigator.openHome(this)
            finish()
        }

        viewmodel.linkToOpen.observeEvent(this) {
            openLink(it)
        }

        viewmodel.errorMessage.observeEvent(this) {
            // Error text is shown with an "Error: " prefix, whereas toastMessage text is shown as
            // is.
            Toast.makeText(this, "Error: $it", Toast.LENGTH_SHORT).show()
        }

        viewmodel.toastMessage.observeEvent(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        viewmodel.openWebView.observeEvent(this) {
            appNavigator.openWebView(this, it)
        }

        viewmodel.autoScrollEvent.observeSignal(this) {
            // Advances one page and wraps with the modulo: with 2 items, page 1 goes to (1 + 1) %
            // 2 = 0.
            binding.pager.setCurrentItem((binding.pager.currentItem + 1) % adapter.itemCount)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewmodel)
    }

    override fun onPause() {
        super.onPause()
        // Unregistered while paused, so page changes made then are neither logged nor allowed to
        // touch the timer.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun setupContent() {
        // Fails with IllegalStateException and this message if the application object does not
        // implement AppComponentProvider.
        val appComponentProvider = checkNotNull(
            applicationContext as? AppComponentProvider
        ) {
            "Provide the application context which implement AppComponentProvider"
        }
        val appComponent = appComponentProvider.appComponent
        val bundle = AuthArgs(this)

        // Each checkNotNullFromComponent call throws if the component supplies null, before the
        // value is stored in the base activity's fields.
        activityLauncher = Preconditions.checkNotNullFromComponent(appComponent.activityAnimations)
        appNavigator = Preconditions.checkNotNullFromComponent(appComponent.appNavigator)
        currentScreenHookProvider = Preconditions.checkNotNullFromComponent(appComponent.activityNavigator)
        languageRepository = Preconditions.checkNotNullFromComponent(appComponent.languageRepository)
        darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(appComponent.darkModePreferencesRepository)

        val coroutineContextProvider: CoroutineContextProvider = Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider)
        val analytics: EventListener = Preconditions.checkNotNullFromComponent(appComponent.eventListener)
        val authenticationRepository: AuthenticationRepository = Preconditions.checkNotNullFromComponent(appComponent.authenticationRepository)
        val eventsRepository: IndexCallback = Preconditions.checkNotNullFromComponent(appComponent.eventsRepository)
        val networkTrackerProvider: TraceFactory = Preconditions.checkNotNullFromComponent(appComponent.traceFactory)
        val context = Preconditions.checkNotNullFromComponent(appComponent.context)
        // ViewModelProvider returns any existing AuthViewModel for this owner; the factory and the
        // dependencies passed to it are used only when the instance is first created.
        val viewModelProvider = ViewModelProvider(bundle.fragmentActivity, AuthViewModelFactory(
            context,
            analytics,
            coroutineContextProvider,
            authenticationRepository,
            eventsRepository,
            networkTrackerProvider,
            bundle
        ))

        val viewModel = Preconditions.checkNotNullFromProvides(viewModelProvider[AuthViewModel::class.java])

        this.viewmodel = viewModel
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
