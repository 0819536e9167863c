package app.viewmodel

import app.auth.ComposeUtils
import app.core.FrameworkUtils
import dm.h_2
import yl.d0_2
import kotlin.coroutines.CoroutineContext

abstract class CoroutineViewModel(
    coroutineContextProvider: CoroutineContextProvider
) : DataBindingViewModel(), d0_2 {

    private val supervisorJob = ComposeUtils.createEmptyBuilder()
    private val scope: h_2
    val coroutineContext: CoroutineContext

    init {
        // The scope's context joins the provider's base context with supervisorJob, the same job
        // onCleared passes to c.
        scope = FrameworkUtils.createScope(
            coroutineContextProvider.baseContext.plus(supervisorJob)
        ).also {
            FrameworkUtils.createScope(
                coroutineContextProvider.ioContext.plus(supervisorJob)
            )
        }
        coroutineContext = scope.v
    }

    final override fun onCleared() {
        super.onCleared()
        supervisorJob.c(null)
    }

    /**
     * Returns the context fixed once in init; it never changes afterwards.
     */
    final override fun e0(): CoroutineContext {
        return coroutineContext
    }
}
