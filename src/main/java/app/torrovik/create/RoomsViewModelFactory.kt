/*
 * Supplies RoomSelectionViewModel instances to ViewModelProvider, wiring in the analytics,
 * coroutine context, property and draft repositories, and the screen's TelvaNorArgs.
 */
package app.torrovik.create

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.drafts.CartStateSource
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

class RoomsViewModelFactory internal constructor(
    private val analyticsClient: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val propertyRepository: PropertyRepository,
    private val draftTelvaNorRepository: CartStateSource,
    private val args: RoomsViewModelArgs
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a RoomSelectionViewModel with a new RoomsState. The
     * unchecked cast means this factory must only be asked for that view model class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RoomSelectionViewModel(
            coroutineContextProvider = coroutineContextProvider,
            analytics = analyticsClient,
            propertyRepository = propertyRepository,
            draftTelvaNorRepository = draftTelvaNorRepository,
            layoutManager = RoomsState(),
            args = args.args
        ) as T
    }
}
