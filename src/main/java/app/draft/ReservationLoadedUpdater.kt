package app.draft

import app.reservation.model.Reservation
import app.result.ResponseMapper
import cache.Result2

class ReservationLoadedUpdater(
        private val result: Result2<Reservation>
) : (NotesViewModel.Data) -> NotesViewModel.Data {

    /**
     * Whatever dataOrNull yields replaces the stored reservation, null included.
     */
    override fun invoke(state: NotesViewModel.Data) = state.copy(reservation = ResponseMapper.dataOrNull(result))
}
