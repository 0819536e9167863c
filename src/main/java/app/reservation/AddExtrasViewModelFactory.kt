/*
 * Builds the AddExtrasViewModel for a ViewModelProvider from the dependencies held by the
 * constructor, plus an AddExtrasLayoutManager built from the context's resources.
 */
package app.reservation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider
import com.torvino.reservation.extras.AddExtrasLayoutManager

internal class AddExtrasViewModelFactory(
    private val context: Context,
    private val repository: EventListener,
    private val store: CoroutineContextProvider,
    private val ratesSource: PropertyRepository,
    private val extrasSource: ReservationPager
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // Each create call builds a new layout manager.
        val resources = AddExtrasLayoutManager(context.resources)
        // Returns AddExtrasViewModel whatever modelClass is asked for, with an unchecked cast.
        // Arguments are positional and must follow its constructor order.
        return AddExtrasViewModel(store, repository, ratesSource, extrasSource, resources) as T
    }
}
