/*
 * Builds a TelvaNorListViewModel for a ViewModelProvider from five stored dependencies plus the
 * context's Resources. The values are routed as follows: closureDataSource becomes
 * coroutineContextProvider, propertyRoomSource becomes analytics, sessionStore becomes
 * propertyRepository, dispatcherProvider becomes roomRepository, and analyticsTracker becomes
 * timeRepository. Each create call also builds a fresh ClosureListState and ShimmerLayoutManager.
 */
package app.closures.ui

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class TelvaNorViewModelFactory(
    private val closureDataSource: CoroutineContextProvider,
    private val propertyRoomSource: EventListener,
    private val sessionStore: PropertyRepository,
    private val dispatcherProvider: TelvaNorRepository,
    private val analyticsTracker: TimeRepository,
    private val appContext: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked: every call returns a new TelvaNorListViewModel, and the
     * unchecked cast fails only where a caller uses it as another type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the Resources are taken from appContext; the context itself is not passed on to the
        // view model.
        val resources = appContext.resources

        return TelvaNorListViewModel(
            coroutineContextProvider = closureDataSource,
            analytics = propertyRoomSource,
            propertyRepository = sessionStore,
            roomRepository = dispatcherProvider,
            timeRepository = analyticsTracker,
            layoutManager = ClosureListState(
                resources = resources,
                shimmerLayoutManager = ShimmerLayoutManager(),
            )
        ) as T

    }
}
