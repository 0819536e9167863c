/*
 * Builds a new screen state from the captured draft result, keeping the incoming state's
 * reservation id and taking the draft from dataOrNull, which may be null.
 */
package app.reservation.update

import cache.Result2
import app.draft2.DraftReservation
import cache.dataOrNull
import app.reservation.update.RoomReservationViewModel.ScreenState

internal class DraftStateUpdater(
    private val draftResource: Result2<DraftReservation>,
) : Function1<ScreenState, ScreenState> {
    override operator fun invoke(it: ScreenState): ScreenState =
        ScreenState(draftResource.dataOrNull(), it.reservationId)
}
