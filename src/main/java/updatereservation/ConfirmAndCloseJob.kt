package updatereservation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import reservation.update.viewmodel.UpdateReservationViewModel
import reservation.update.viewmodel.sendConfirmationEmail

/**
 * The e-mail button's job: sends the guest the update e-mail, after which the screen closes.
 */
class ConfirmAndCloseJob(
    private val viewModel: UpdateReservationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendConfirmationEmail()
    }
}
