/*
 * Writes a DraftReservation built with its default arguments to the view model's draft repository.
 */
package app.reservation.update

import app.draft2.DraftReservation

internal class ClearDraftUpdateLambda(private val viewModel: RoomReservationViewModel) {
    suspend operator fun invoke() {
        viewModel.draftReservationRepository.insertReservation(DraftReservation())
    }
}
