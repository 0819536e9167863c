/*
 * Saves the current quick-create draft at the booking's dates and room, then resets the view
 * state. When the state holds no draft, nothing is stored or reset.
 */
package app.calendar

import app.booking.Booking
import app.draft2.DraftRoom

internal class QuickCreateSubmitter(
    private val viewModel: CalendarViewModel,
    private val booking: Booking,
) {
    suspend fun submit() {
        // Any rooms already in the draft are replaced by the single room from the booking.
        viewModel.viewState.value.quickCreate?.let {
            viewModel.quickCreateRepository.insert(
                it.copy(
                    startDate = booking.startDate,
                    endDate = booking.endDate,
                    rooms = listOf(
                        DraftRoom(
                            roomUuid = booking.guest.uuid,
                            roomName = booking.guest.name,
                            roomTypeUuid = booking.guest.roomTypeUuid,
                            roomPhotoUrl = booking.guest.photoUrl
                        )
                    )
                )
            )
            // The reset runs only after the insert has returned.
            viewModel.viewState.update(null, ResetState)
        }
    }
}
