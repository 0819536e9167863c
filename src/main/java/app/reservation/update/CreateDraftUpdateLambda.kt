/*
 * Stores a draft for the given check-in and check-out dates, keeping the current draft's other
 * fields when one exists.
 */
package app.reservation.update

import app.draft2.DraftReservation
import java.util.Date

internal class CreateDraftUpdateLambda(
    private val viewModel: RoomReservationViewModel,
    private val startDate: Date,
    private val endDate: Date,
) {
    suspend operator fun invoke() {
        val existing = viewModel.state.value.draftReservation
        // Both branches set an empty room list, so rooms picked for earlier dates never carry over
        // to the new range.
        val updated = if (existing != null) {
            existing.copy(
                checkInDate = startDate,
                checkOutDate = endDate,
                rooms = emptyList(),
            )
        } else {
            DraftReservation(
                checkInDate = startDate,
                checkOutDate = endDate,
                rooms = emptyList(),
            )
        }
        viewModel.draftReservationRepository.insertReservation(updated)
    }
}
