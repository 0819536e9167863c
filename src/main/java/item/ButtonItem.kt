package item

import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthenticationRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import observer.Signal

/**
 * The no-properties screen: its button signs the user out, then [event] tells the host.
 */
class ButtonItem(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    val authenticationRepository: AuthenticationRepository
) : CoroutineViewModel(coroutineContextProvider) {

    val event = MutableLiveData<Signal>()
}
