package app.closures.state

import com.torvino.reservation.details.recipient.AddRecipientArgs.RecipientType
import kotlinx.coroutines.CoroutineScope

// Block that submits the entered recipient for the type given in the arguments
internal fun submitCoroutine(viewModel: AddRecipientViewModel): suspend CoroutineScope.() -> Unit = {
    when (viewModel.args.type) {
        // Each type maps to exactly one submit method. Any other type does nothing and leaves the
        // state unchanged.
        RecipientType.CONFIRMATION -> viewModel.submitConfirmation()
        RecipientType.INVOICE -> viewModel.submitInvoice()
        RecipientType.RESERVATION_SUMMARY -> viewModel.submitReservationSummary()
        else -> { // Nothing to do
        }
    }
}
