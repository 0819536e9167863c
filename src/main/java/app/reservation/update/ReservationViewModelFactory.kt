/*
 * Creates the room reservation view model from the stored arguments and injected dependencies. It
 * ignores modelClass and always builds a RoomReservationViewModel, casting it to the requested
 * type. Only the reservation id and the newReservation flag are taken from params; the activity is
 * not used.
 */
package app.reservation.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import analytics.EventListener
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider

internal class ReservationViewModelFactory(
    val params: ReservationArgs,
    val coroutineContextProvider: CoroutineContextProvider,
    val analyticsClient: EventListener,
    val draftReservationRepository: ReservationPager,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override  fun <T : ViewModel> create(modelClass: Class<T>): T {
        val reservationId = params.reservationId
        return RoomReservationViewModel(
            coroutineContextProvider, analyticsClient, draftReservationRepository,
            params.newReservation, reservationId,
        ) as T
    }
}
