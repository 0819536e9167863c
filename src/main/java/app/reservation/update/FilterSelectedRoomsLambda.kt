package app.reservation.update

import app.ui.util.trigger

class FilterSelectedRoomsLambda(private val viewModel: RoomReservationViewModel) {
    suspend operator fun invoke() {
        // With no draft nothing is inserted, but the sheet event below still fires.
        viewModel.state.value.draft?.let { draft ->
            val filteredDraft = draft.copy(
                rooms = draft.rooms.filter { room -> com.google.gson.internal.j_2.g(room) }
            )
            viewModel.draftReservationRepository.insertReservation(filteredDraft)
        }
        viewModel.sheetEvent.trigger()
    }
}
