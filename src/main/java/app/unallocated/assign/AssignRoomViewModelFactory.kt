/*
 * Builds the assign-room view model from the injected repositories, analytics, coroutine provider
 * and navigation arguments. Only the reservation UUID is taken from the navigation object, and a
 * new AssignRoomUiFactory is made from the application resources on each create call.
 */
package app.unallocated.assign

import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class AssignRoomViewModelFactory(
    private val applicationContext: Context,
    private val analyticsTracker: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val navigation: AssignRoomNavigation
) : ViewModelProvider.Factory {

    /**
     * modelClass is never inspected and the cast is unchecked, so callers must request
     * AssignRoomViewModel; any other class is not rejected here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Application resources are used rather than an activity's, so the UI factory holds no
        // reference to a screen.
        val factory = AssignRoomUiFactory(applicationContext.resources)
        return AssignRoomViewModel(
            coroutineContextProvider = coroutineContextProvider,
            analytics = analyticsTracker,
            layoutManager = factory,
            reservationRepository = reservationRepository,
            propertyRepository = propertyRepository,
            roomRepository = roomRepository,
            reservationUuid = navigation.reservationUuid
        ) as T
    }
}
