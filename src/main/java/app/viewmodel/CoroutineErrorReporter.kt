package app.viewmodel

import analytics.EventListener
import app.screen.ScreenHookProvider
import yl.b0_2
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine error handler that may display errors to the user,
 * but also sends all exceptions to the [EventListener]
 * */
class CoroutineErrorReporter(
    private val analytics: EventListener,
    private val currentScreenHookProvider: ScreenHookProvider,
) : b0_2 {

    override fun B0(context: CoroutineContext, exception: Throwable) {
        analytics.onError(exception)
        // Analytics always gets the exception; a message shows only if an errorHandler exists, and
        // a null localizedMessage becomes empty text.
        currentScreenHookProvider.errorHandler?.showMessage(exception.localizedMessage ?: "")
    }

    override val key: CoroutineContext.Key<*>
        get() = b0_2.a_2.v
}
