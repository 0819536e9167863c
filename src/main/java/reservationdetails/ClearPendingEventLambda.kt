/*
 * Refreshes the draft reservation repository, then calls post on the loading state.
 */
package reservationdetails

import app.ui.util.post

class ClearPendingEventLambda(
    private val impl: ReservationDetailsViewModel
) {

    suspend operator fun invoke(): Unit {
        impl.draftReservationRepository.refresh()
        impl.loadingState.post()
    }
}
