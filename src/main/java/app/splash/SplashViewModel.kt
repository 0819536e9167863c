/*
 * Decides where the splash screen goes next. On construction it logs a screen view and reports the
 * build's version code. It then waits for a config check, a one-second minimum delay and the
 * stored auth data before choosing a destination. The result is signalled by posting to exactly
 * one of three LiveData fields, which the screen observes.
 */
package app.splash

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import app.analytics.properties.IndexCallback
import app.auth2.AuthDataRepository
import app.sync.SyncRepository
import app.ui.util.post
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.BuildConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import observer.Signal

class SplashViewModel(private val analytics: EventListener,
                      coroutineContextProvider: CoroutineContextProvider,
                      private val authDataRepository: AuthDataRepository,
                      private val eventsRepository: IndexCallback,
                      private val configRepository: SyncRepository,
                      private val updateApp: () -> Boolean
): CoroutineViewModel(coroutineContextProvider) {

    val nullConfigState = MutableLiveData<Signal>()
    val configState = MutableLiveData<Signal>()
    val updateState = MutableLiveData<Signal>()

    init {
        analytics.onToolbar(ScreenView("mob_splash_view"))

        // Runs in its own coroutine, so reporting the version never holds back the routing flow
        // below.
        scope.launch {
            eventsRepository.onIndex(BuildConfig.VERSION_CODE)
        }

        scope.launch {
            // combine emits only after every source has produced a value. Each source emits once,
            // so collect runs once, after both the check and the 1000 ms delay finish. Only
            // authData is kept.
            combine(flow {
                    emit(configRepository.checkPermission())
            }, flow {
                    delay(1000L)
                    emit(true)
            }, flowOf(authDataRepository.getAuthData())) { _, _, authData ->
                authData
            }
                .collect {
                    // updateApp is checked first, so a required update is signalled even when no
                    // auth data is stored.
                    if (updateApp()) { // Update first
                        updateState.post()
                    } else if (it == null) { // Don't have authData.
                        nullConfigState.post()
                    } else {
                        configState.post()
                    }
                }
        }
    }
}
