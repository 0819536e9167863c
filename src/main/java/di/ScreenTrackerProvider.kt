/*
 * Builds the CoroutineExceptionHandler used by the app's coroutine contexts. It is a
 * CoroutineErrorReporter given the EventListener and the ActivityNavigator, both fetched from
 * their providers on each get().
 */
package di

import analytics.EventListener
import app.base.ActivityNavigator
import app.viewmodel.CoroutineErrorReporter
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler

class ScreenTrackerProvider(
    private val module: AppModule,
    private val analyticsProvider: Provider<EventListener>,
    private val screenHookProvider: Provider<ActivityNavigator>,
) : Provider<CoroutineExceptionHandler> {

    override fun get(): CoroutineExceptionHandler {
        val analytics = analyticsProvider.get()
        val currentScreenHookProvider = screenHookProvider.get()
        return CoroutineErrorReporter(analytics, currentScreenHookProvider)
    }
}
