/*
 * Builds the reservation list view model for an Android lifecycle provider, passing it the
 * injected repositories, event listener, coroutine context provider and review requester. Each
 * create call builds a new CalendarState and ReservationsModule from the context's resources.
 */
package reservationlist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.property.PropertyRepository
import app.reservation2.ReservationsModule
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository
import review.InAppReviewRequester

class CalendarViewModelFactory(
    private val context: Context,
    private val eventListener: EventListener,
    private val reviewRepository: InAppReviewRequester,
    private val contextProvider: CoroutineContextProvider,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository
) : ViewModelProvider.Factory {

    /**
     * The modelClass argument is not read: every request yields a ReservationListViewModel, which
     * the unchecked cast returns as T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReservationListViewModel(
            contextProvider = contextProvider,
            eventListener = eventListener,
            propertyRepository = propertyRepository,
            reservationRepository = reservationRepository,
            calendarState = CalendarState(context.resources),
            reservationsModule = ReservationsModule(context.resources),
            timeRepository = timeRepository,
            resources = context.resources,
            reviewRepository = reviewRepository
        ) as T
    }
}
