/*
 * Builds UpdateReservationViewModel for ViewModelProvider from the dependencies it is given,
 * taking the reservation to edit from args and the Resources from context.
 */
package reservation.update.viewmodel

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import clock.TimeRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class ReservationUpdateViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository,
    private val args: UpdateReservationArgs
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so every request gets an UpdateReservationViewModel; the
     * unchecked cast only satisfies the generic return type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UpdateReservationViewModel(
            coroutineContextProvider = coroutineContextProvider,
            analytics = analytics,
            reservationRepository = reservationRepository,
            timeRepository = timeRepository,
            updatedReservation = args.argumentReservation,
            resources = context.resources
        ) as T
    }
}
