package app.viewmodel

import dm.t_2
import yl.b0_2
import yl.q0_2

class CoroutineContextProvider(
    coroutineExceptionHandler: b0_2,
) {

    /**
     * Each context is built on first access and then reused.
     */
    val ioContext by lazy {
        t_2.a.plus(coroutineExceptionHandler)
    }

    val baseContext by lazy {
        q0_2.b.plus(coroutineExceptionHandler)
    }

    private val mainContext by lazy {
        q0_2.b.plus(coroutineExceptionHandler)
    }
}
