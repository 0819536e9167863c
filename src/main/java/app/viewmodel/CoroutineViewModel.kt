/*
 * A view model whose coroutines run on the provider's base context under one supervisor job.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class CoroutineViewModel(
    coroutineContextProvider: CoroutineContextProvider
) : DataBindingViewModel(), CoroutineScope {

    /**
     * A supervisor job keeps one failing child from cancelling its siblings.
     */
    private val supervisorJob = SupervisorJob()
    val scope: CoroutineScope

    final override val coroutineContext: CoroutineContext

    init {
        // The scope's context joins the provider's base context with supervisorJob, the same job
        // onCleared cancels.
        scope = CoroutineScope(
            coroutineContextProvider.baseContext.plus(supervisorJob)
        ).also {
            CoroutineScope(
                coroutineContextProvider.ioContext.plus(supervisorJob)
            )
        }
        // Launching on the view model itself or on scope uses the same job.
        coroutineContext = scope.coroutineContext
    }

    final override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine started through either.
        supervisorJob.cancel(null)
    }
}
