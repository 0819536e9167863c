package telvanor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.closure.TelvaNorRepository
import app.drafts.CartStateSource
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

class TelvaNorViewModelFactory(
    private val contextProvider: CoroutineContextProvider,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
    private val draftRepository: CartStateSource,
    private val closureArgs: TelvaNorNavigator
) : ViewModelProvider.Factory {

    /**
     * This factory always builds a TelvaNorViewModel, whatever modelClass asks for, so the
     * unchecked cast holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TelvaNorViewModel(contextProvider, draftRepository, propertyRepository, roomRepository, closureArgs.telvaNorArgs) as T
}
