/*
 * Creates an UnallocatedListViewModel from injected collaborators, the context's Resources wrapped
 * in a ResourceHolder, and the launch args' from, to and roomTypeUuid.
 */
package app.unallocated

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class UnallocatedViewModelFactory(
    private val context: Context,
    private val roomRepository: EventListener,
    private val reservationRepository: CoroutineContextProvider,
    private val calendarProvider: ReservationRepository,
    private val roomTypeProvider: TimeRepository,
    private val launchArgs: UnallocatedLaunchArgs
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so each call returns a new UnallocatedListViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(context.resources) {
            // Arguments are positional: the CoroutineContextProvider comes first, then the
            // EventListener, the ResourceHolder, the ReservationRepository and the TimeRepository.
            return UnallocatedListViewModel(
                reservationRepository,
                roomRepository,
                ResourceHolder(this),
                calendarProvider,
                roomTypeProvider,
                launchArgs.args.from,
                launchArgs.args.to,
                launchArgs.args.roomTypeUuid
            ) as T
        }
    }
}
