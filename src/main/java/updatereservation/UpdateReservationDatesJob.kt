/*
 * A suspend function object that runs the update-reservation submit.
 */
package updatereservation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import reservation.update.viewmodel.UpdateReservationViewModel
import reservation.update.viewmodel.submitReservationUpdate

/**
 * The confirm button's job: sends the changed dates and rooms.
 */
class UpdateReservationDatesJob(
    private val viewModel: UpdateReservationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * scope is not used. The work runs in whichever coroutine invokes this job.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // This returns once the submit returns, and any exception it throws reaches the invoking
        // coroutine.
        viewModel.submitReservationUpdate()
    }
}
