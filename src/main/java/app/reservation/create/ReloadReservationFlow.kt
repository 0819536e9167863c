/*
 * Saves the draft, then emits Dismiss only after saveDraft has returned.
 */
package app.reservation.create

import app.ui.util.postEvent

internal class ReloadReservationFlow(private val viewModel: ReservationFormViewModel) {
    suspend operator fun invoke() {
        viewModel.saveDraft()
        viewModel.effects.postEvent(ReservationFormViewModel.ReservationFormEvent.Dismiss)
    }
}
