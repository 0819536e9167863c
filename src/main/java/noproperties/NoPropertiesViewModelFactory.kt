/*
 * Builds the no-properties screen's view model, ButtonItem, from the coroutine context provider,
 * the analytics listener and the authentication repository.
 */
package noproperties

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth2.AuthenticationRepository
import app.viewmodel.CoroutineContextProvider
import item.ButtonItem

class NoPropertiesViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val authenticationRepository: AuthenticationRepository
) : ViewModelProvider.Factory {

    /**
     * Whatever modelClass asks for, the result is a new ButtonItem cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ButtonItem(coroutineContextProvider, analytics, authenticationRepository) as T
}
