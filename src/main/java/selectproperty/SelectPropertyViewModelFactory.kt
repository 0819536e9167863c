/*
 * Supplies the select-property view model to a ViewModelProvider. Each create call builds a fresh
 * layout manager from the context's resources and passes on the stored analytics, coroutine
 * provider and repository.
 */
package selectproperty

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

class SelectPropertyViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val propertyRepository: PropertyRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val layoutManager = SelectPropertyLayoutManager(context.resources)
        // modelClass is never checked, and the unchecked cast returns the SelectPropertyViewModel
        // as whatever T was requested.
        @Suppress("UNCHECKED_CAST")
        return SelectPropertyViewModel(coroutineContextProvider, analytics, layoutManager, propertyRepository) as T
    }
}
