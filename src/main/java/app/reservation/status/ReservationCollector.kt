/*
 * Receives each reservation from the repository flow and stores it in the view model's state. It
 * then publishes a StatusEvent that pairs the reservation with today's date.
 */
package app.reservation.status

import app.reservation.model.Reservation
import kotlinx.coroutines.flow.FlowCollector

class ReservationCollector(private val viewModel: ReservationStatusViewModel) : FlowCollector<Reservation> {
    override suspend fun emit(reservation: Reservation) {
        viewModel.state.update(null) { copy(updatedReservation = reservation) }
        viewModel.statusEvents.value = ReservationStatusViewModel.StatusEvent(reservation, viewModel.timeRepository.currentDate())
    }
}
