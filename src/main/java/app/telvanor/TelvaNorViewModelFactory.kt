package app.telvanor

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.closure.TelvaNorRepository
import app.drafts.CartStateSource
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

internal class TelvaNorViewModelFactory(
    private val context: Context,
    private val cache: EventListener,
    private val repository: CoroutineContextProvider,
    private val roomRepository: TelvaNorRepository,
    private val propertyFlow: PropertyRepository,
    private val sessionRepository: CartStateSource,
    private val params: TelvaNorParams
) : ViewModelProvider.Factory {

    /**
     * Always builds a TelvaNorDetailsViewModel whatever modelClass is, and the cast to T is
     * unchecked. Arguments are positional and must follow its constructor order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T = TelvaNorDetailsViewModel(
        repository, cache, sessionRepository, propertyFlow,
        roomRepository, TelvaNorResources(context.resources), params.args) as T
}
