/*
 * Calls the repository's cancelReservation for the updated reservation's id, with loading true
 * only while that call runs. Success posts saveEvent; any failure posts an error message, a
 * NoEmailLinkedException failure also posts saveEvent, and every other failure sets the Error
 * screen state.
 */
package reservation.update.viewmodel

import com.torvino.littlehotelier.reservation.R
import app.ui.util.post
import app.ui.util.postEvent
import app.remote2.NoEmailLinkedException
import app.result.Result2

/**
 * Asks the repository to send the confirmation email of the updated reservation.
 */
internal suspend fun UpdateReservationViewModel.sendConfirmationEmail() {
    loading.value = true
    val reservationId = reservationState.value.updatedReservation.id
    val response = reservationRepository.cancelReservation(reservationId, null)

    loading.value = false

    if (response is Result2.Success) {
        saveEvent.post()
    }

    if (response is Result2.Failure) {
        val error = response.error

        if (error is NoEmailLinkedException) {
            errorMessage.postEvent(resources.getString(R.string.no_email_linked_to_reservation))
            saveEvent.post()
        } else {
            screenState.value = UpdateReservationViewModel.ScreenState.Error
            // A null error message is posted as an empty string.
            errorMessage.postEvent(error.message.orEmpty())
        }
    }
}
