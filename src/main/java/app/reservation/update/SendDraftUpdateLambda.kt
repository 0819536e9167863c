/*
 * Stores the current draft, or a default DraftReservation when none is held, then posts a Dismiss
 * navigation event.
 */
package app.reservation.update

import app.draft2.DraftReservation
import app.ui.util.postEvent

internal class SendDraftUpdateLambda(private val viewModel: RoomReservationViewModel) {
    suspend operator fun invoke() {
        val draft = viewModel.state.value.draftReservation ?: DraftReservation()
        viewModel.draftReservationRepository.insertReservation(draft)
        viewModel.navigation.postEvent(RoomReservationViewModel.ScreenAction.Dismiss)
    }
}
