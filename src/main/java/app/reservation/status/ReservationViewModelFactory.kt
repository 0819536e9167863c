/*
 * Builds the reservation status view model from the injected dependencies. It takes resources from
 * the context and the reservation id from the arguments.
 */
package app.reservation.status

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class ReservationViewModelFactory(
    private val context: Context,
    private val analyticsClient: EventListener,
    private val contextProvider: CoroutineContextProvider,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository,
    private val arguments: ReservationArguments
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked: every call returns a new ReservationStatusViewModel, so the
     * unchecked cast only holds when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ReservationStatusViewModel(
            contextProvider,
            analyticsClient,
            context.resources,
            reservationRepository,
            timeRepository,
            arguments.reservationId
        ) as T
}
