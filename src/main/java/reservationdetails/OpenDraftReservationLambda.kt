/*
 * Opens the room reservation screen for the current draft: it stores the draft through the draft
 * repository, then posts a navigation event carrying the reservation uuid from args.
 */
package reservationdetails

import app.ui.util.postEvent
import com.torvino.littlehotelier.feature.reservation.RoomReservationId

class OpenDraftReservationLambda(
    private val impl: ReservationDetailsViewModel
) {

    suspend operator fun invoke(): Unit {
        // Without a draft in the current view state, nothing is stored or posted.
        val draftReservation = impl.viewState.value.draftReservation ?: return
        impl.draftReservationRepository.insertReservation(draftReservation)
        impl.navigationEvents.postEvent(
            ReservationDetailsViewModel.ReservationDetailsEvent.RoomReservationEvent(
                RoomReservationId(impl.args.reservationUuId)
            )
        )
    }
}
