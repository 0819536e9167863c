/*
 * Sends a confirmation email for the reservation in the current view state to the guest's address
 * through the repository's cancelReservation call. It then posts a toast: a localized success
 * message, or the error's message and localized message.
 */
package reservationdetails

import app.ui.util.postEvent
import app.result.Result2
import com.torvino.littlehotelier.reservation.R
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

class SendConfirmationEmailLambda(
    private val impl: ReservationDetailsViewModel
) {

    suspend operator fun invoke(): Unit {
        // Returns silently, with no repository call or toast, when no reservation is loaded or the
        // guest has no email.
        val reservation = impl.viewState.value.reservation ?: return
        val guestEmail = reservation.email ?: return
        val result = impl.reservationRepository.cancelReservation(impl.args.reservationUuId, guestEmail)
        if (result is Result2.Success) {
            impl.itemsLiveData.postEvent(
                ToastWrapper(
                    impl.resources.getString(R.string.send_confirmation_email_success),
                    "",
                    MessageType.Success,
                    MessageStyle.NORMAL
                )
            )
        }
        // A Result2 that is neither Success nor Failure posts no toast.
        if (result is Result2.Failure) {
            val error = result.error
            impl.itemsLiveData.postEvent(
                ToastWrapper(
                    error.message.toString(),
                    error.localizedMessage.orEmpty(),
                    MessageType.Error,
                    MessageStyle.NORMAL
                )
            )
        }
    }
}
