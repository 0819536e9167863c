/*
 * Builds coroutine contexts lazily on first read, so each property is created once and every one
 * shares the same exception handler.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

class CoroutineContextProvider(
    coroutineExceptionHandler: CoroutineExceptionHandler,
) {

    val ioContext by lazy {
        Dispatchers.IO.plus(coroutineExceptionHandler)
    }

    val baseContext by lazy {
        Dispatchers.Main.plus(coroutineExceptionHandler)
    }

    private val mainContext by lazy {
        Dispatchers.Main.plus(coroutineExceptionHandler)
    }
}
