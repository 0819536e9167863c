/*
 * Builds ForceUpdateViewModel for ViewModelProvider from the analytics listener, coroutine context
 * provider and environment.
 */
package forceupdate

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.drawable.Environment
import app.viewmodel.CoroutineContextProvider

class ForceUpdateViewModelFactory(
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val environment: Environment
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: each call returns a new ForceUpdateViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ForceUpdateViewModel(analytics, coroutineContextProvider, environment) as T
}
