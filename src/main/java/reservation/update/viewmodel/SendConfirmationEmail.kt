package reservation.update.viewmodel

import com.torvino.littlehotelier.reservation.R
import events.postEvent
import events.sendSignal
import app.remote2.NoEmailLinkedException
import result.Result2

/**
 * Asks the repository to send the confirmation email of the updated reservation.
 */
internal suspend fun UpdateReservationViewModel.sendConfirmationEmail() {
    loading.k(true)
    val reservationId = reservationState.value.updatedReservation.id
    val response = reservationRepository.sendConfirmationEmail(reservationId, null)

    loading.k(false)

    if (response is Result2.Success) {
        saveEvent.sendSignal()
    }

    if (response is Result2.Failure) {
        val error = response.error

        // A missing email still counts as saved: the message is shown and the save signal still
        // fires.
        if (error is NoEmailLinkedException) {
            errorMessage.postEvent(resources.getString(R.string.no_email_linked_to_reservation))
            saveEvent.sendSignal()
        } else {
            // Any other failure keeps the screen in Error and shows the error text.
            screenState.k(UpdateReservationViewModel.ScreenState.Error)
            errorMessage.postEvent(error.message.orEmpty())
        }
    }
}
