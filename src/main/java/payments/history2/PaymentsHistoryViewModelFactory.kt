/*
 * Builds the history view model from the coroutine context provider, the reservation repository
 * and the navigator's args.
 */
package payments.history2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class PaymentsHistoryViewModelFactory(
    private val contextProvider: CoroutineContextProvider,
    private val navigator: PaymentsHistoryNavigator,
    private val reservationRepository: ReservationRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so any requested class receives this
        // view model.
        return PaymentsAndRefundsHistoryViewModel(
            coroutineContextProvider = contextProvider,
            reservationRepository = reservationRepository,
            args = navigator.args
        ) as T
    }
}
