/*
 * Removes every room that isRated() rejects from the current draft, stores the result, then posts
 * a sheet event.
 */
package app.reservation.update

import app.draft2.isRated
import app.ui.util.post

internal class FilterSelectedRoomsLambda(private val viewModel: RoomReservationViewModel) {
    suspend operator fun invoke() {
        viewModel.state.value.draftReservation?.let { draft ->
            val filteredDraft = draft.copy(
                rooms = draft.rooms.filter { room -> room.isRated() }
            )
            viewModel.draftReservationRepository.insertReservation(filteredDraft)
        }
        // Posted even when no draft exists, so the sheet event fires either way.
        viewModel.sheetEvent.post()
    }
}
