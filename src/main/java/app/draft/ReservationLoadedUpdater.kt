/*
 * Replaces the state's reservation with the loaded value, which may be null.
 */
package app.draft

import app.reservation.model.Reservation

class ReservationLoadedUpdater(
        private val result: Reservation?
) : (NotesViewModel.Data) -> NotesViewModel.Data {

    override fun invoke(state: NotesViewModel.Data) = state.copy(reservation = result)
}
