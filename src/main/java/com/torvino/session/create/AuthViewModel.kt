/*
 * Holds the state of the welcome and sign-in screen as LiveData that the activity observes for
 * loading, navigation, messages, web-view opening and carousel auto-scroll. On creation it logs a
 * screen view and starts observeAutoScroll in its coroutine scope. autoScrollEnabled is switched
 * both by the activity's lifecycle, through the annotated handlers, and by the pager's drag
 * callback. onSignInClicked emits a WebViewArg event that the activity turns into a web view.
 */
package com.torvino.session.create

import analytics.EventListener
import analytics.ScreenView
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.properties.IndexCallback
import app.auth2.AuthenticationRepository
import app.viewmodel.CoroutineContextProvider
import app.network.ResultCallback
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.session.R
import com.torvino.littlehotelier.feature.web.WebViewArg
import kotlinx.coroutines.launch
import performance.PerfTrace
import tracing.TraceFactory
import observer.Event
import observer.Signal
import session.create.ui.observeAutoScroll

class AuthViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val authenticationRepository: AuthenticationRepository,
    private val networkTrackerProvider: TraceFactory,
    val eventsRepository: IndexCallback,
    private val redirectUri: String,
    private val resources: Resources
) : CoroutineViewModel(coroutineContextProvider), LifecycleObserver {

    val isLoading = MutableLiveData(false)
    val finishEvent = MutableLiveData<Signal>()
    val linkToOpen = MutableLiveData<Event<String>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val toastMessage = MutableLiveData<Event<String>>()
    val openWebView = MutableLiveData<Event<WebViewArg>>()
    val currentPageLiveData = MutableLiveData(0)
    /**
     * Starts true, so auto-scroll is on until the first pause or drag.
     */
    val autoScrollEnabled = MutableLiveData(true)
    val autoScrollEvent = MutableLiveData<Signal>()

    /**
     * Plain fields, not LiveData: pageCount is set by the activity from its slide list, and
     * currentPosition is read in onPageSelected to infer swipe direction.
     */
    var currentPosition: Int = 0
    var pageCount: Int = 0

    /**
     * Runs once per view model instance, so a recreated activity that reuses this instance does
     * not log the screen view again.
     */
    init {
        analytics.onToolbar(
            ScreenView("mob_welcome_view")
        )
        // Starts the auto-scroll coroutine in the view model's scope
        scope.launch { observeAutoScroll(this@AuthViewModel) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeTimer() {
        // Also called directly when the pager returns to idle, in addition to ON_RESUME.
        autoScrollEnabled.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopTimer() {
        // Also called directly when the user starts dragging, in addition to ON_PAUSE.
        autoScrollEnabled.value = false
    }

    data class StartAutoScroll(
        val currentPage: Int,
        val isAutoScrollOn: Boolean
    )

    var networkTracker: PerfTrace? = null

    /**
     * Notified with the result of each sign-in attempt.
     */
    var pendingScroll: ResultCallback? = null

    /**
     * The sign-in button: opens the web sign-in page, which redirects to [redirectUri] when done.
     */
    fun onSignInClicked() {
        // The same redirectUri is used to build the sign-in URL and as the prefix the web view
        // watches for.
        openWebView.value = Event(
            WebViewArg(
                title = resources.getString(R.string.sign_in_title),
                url = authenticationRepository.buildRedirectUrl(redirectUri),
                redirectUrlStartsWith = redirectUri
            )
        )
    }
}
