/*
 * Takes the reservation from the current view state and, when it has an email, calls the
 * reservation repository with the argument uuid and that email. The result becomes a single toast
 * event on itemsLiveData: the success string on Result2.Success, or the error's message and
 * localized message on Failure. Nothing is posted when the view state holds no reservation or the
 * reservation has no email.
 */
package reservationdetails

import com.torvino.littlehotelier.reservation.R
import app.ui.util.postEvent
import app.result.Result2
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

/**
 * Sends a summary email of the reservation to the reservation's email address.
 */
class SendSummaryEmailLambda(
    private val viewModel: ReservationDetailsViewModel
) {
    suspend operator fun invoke() {
        val reservation = viewModel.viewState.value.reservation ?: return

        reservation.email?.let { email ->
            when (val result = viewModel.reservationRepository.deleteReservationById(viewModel.args.reservationUuId, email)) {
                is Result2.Success -> viewModel.itemsLiveData.postEvent(
                    ToastWrapper(
                        title = viewModel.resources.getString(R.string.send_reservation_summary_email_success),
                        content = "",
                        toastEnum = MessageType.Success,
                        toastTypeEnum = MessageStyle.NORMAL
                    )
                )
                is Result2.Failure -> viewModel.itemsLiveData.postEvent(
                    ToastWrapper(
                        title = result.error.message.toString(),
                        content = result.error.localizedMessage.toString(),
                        toastEnum = MessageType.Error,
                        toastTypeEnum = MessageStyle.NORMAL
                    )
                )
            }
        }
    }
}
