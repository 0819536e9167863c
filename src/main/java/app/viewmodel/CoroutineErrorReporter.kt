package app.viewmodel

import analytics.EventListener
import app.base.CurrentScreenHookProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine error handler that may display errors to the user,
 * but also sends all exceptions to the [EventListener]
 * */
class CoroutineErrorReporter(
    private val analytics: EventListener,
    private val currentScreenHookProvider: CurrentScreenHookProvider,
) : CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        analytics.onError(exception)
        // Analytics always gets the exception; a message shows only if a screen is resumed, and
        // a null localizedMessage becomes empty text.
        currentScreenHookProvider.currentScreenHook?.onError(exception.localizedMessage ?: "")
    }

    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key
}
