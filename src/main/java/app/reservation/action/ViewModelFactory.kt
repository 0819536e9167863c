/*
 * Gives ViewModelProvider an ActionPickerViewModel built from the injected coroutine context
 * provider and analytics listener.
 */
package app.reservation.action

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CoroutineContextProvider

class ViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked: every call returns a new ActionPickerViewModel, cast to T
     * without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        @Suppress("UNCHECKED_CAST")
        return ActionPickerViewModel(coroutineContextProvider,
            analytics) as T
    }
}
