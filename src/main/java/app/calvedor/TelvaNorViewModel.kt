/*
 * Picks the first screen of the flow from TelvaNorArgs and publishes it as an Event on
 * screenState.
 */
package app.calvedor

import androidx.lifecycle.MutableLiveData
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import kotlinx.coroutines.launch
import observer.Event

class TelvaNorViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val telvaNorArgs: TelvaNorArgs
) : CoroutineViewModel(coroutineContextProvider) {

    enum class TelvaNorScreen { ROOM_SELECTION, ROOM_DETAILS }

    val screenState = MutableLiveData<Event<TelvaNorScreen>>()

    /**
     * This runs at construction, so the screen is chosen once per ViewModel instance, inside the
     * base class's scope.
     */
    init {
        // A new closure starts with room selection; editing or quick create opens the details directly
        scope.launch {
            // For example, editMode false with fromQuickCreate true gives ROOM_DETAILS; only both
            // false gives ROOM_SELECTION.
            if (!telvaNorArgs.editMode && !telvaNorArgs.fromQuickCreate) {
                screenState.postEvent(TelvaNorScreen.ROOM_SELECTION)
            } else {
                screenState.postEvent(TelvaNorScreen.ROOM_DETAILS)
            }
        }
    }

}
