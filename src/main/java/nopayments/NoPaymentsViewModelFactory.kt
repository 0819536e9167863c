/*
 * The factory holds the coroutine context provider and the analytics client and passes them to
 * each view model it creates.
 */
package nopayments

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payments2.NoPaymentsViewModel
import app.viewmodel.CoroutineContextProvider

/**
 * Builds the empty-history screen's view model.
 */
class NoPaymentsViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: each call returns a new NoPaymentsViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NoPaymentsViewModel(coroutineContextProvider, analyticsClient) as T
}
