/*
 * Suspends until the draft repository refresh finishes, then posts validationMessage.
 */
package app.reservation.create

import app.ui.util.post

suspend fun ReservationFormViewModel.submitContinuation() {
    draftReservationRepository.refresh()

    validationMessage.post()
}
