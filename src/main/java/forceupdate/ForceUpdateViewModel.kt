/*
 * The view model reads the update link once, at construction, and keeps a LiveData that the screen
 * observes for navigation.
 */
package forceupdate

import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import app.drawable.Environment
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import observer.Event

/**
 * The force-update screen: its button posts the environment's update link to [navigator].
 */
class ForceUpdateViewModel(
    private val analytics: EventListener,
    coroutineContextProvider: CoroutineContextProvider,
    environment: Environment
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * event holds the link text itself.
     */
    class Data(@JvmField val event: String)

    /**
     * Filled when the view model is built, so a later change in the environment's link is not seen
     * here.
     */
    @JvmField
    val data = Data(environment.appUpdateLink)

    @JvmField
    val navigator = MutableLiveData<Event<String>>()
}
