/*
 * Decides whether the payments and refunds history screen shows the list or an empty state. On
 * creation it launches one coroutine that waits for the reservation, checks its payments and posts
 * the result to state once.
 */
package payments.history2

import androidx.lifecycle.MutableLiveData
import app.reservation3.ReservationRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import observer.Event

internal class PaymentsAndRefundsHistoryViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val reservationRepository: ReservationRepository,
    private val args: PaymentsAndRefundsArgs
) : CoroutineViewModel(coroutineContextProvider) {

    val state: MutableLiveData<Event<ScreenState>> = MutableLiveData()

    init {
        scope.launch {
            // Skips null emissions and suspends until the first reservation arrives; if the flow
            // ends without one, first() throws NoSuchElementException.
            val reservation =
                reservationRepository.findByHotelId(args.reservationUuid)
                    .filterNotNull()
                    .first()

            // One or more payments select the history; zero payments select EMPTY_STATE.
            val screenState = if (reservation.payments.isNotEmpty()) {
                ScreenState.PAYMENTS_AND_REFUNDS_HISTORY
            } else {
                ScreenState.EMPTY_STATE
            }

            state.postEvent(screenState)
        }
    }

    enum class ScreenState { PAYMENTS_AND_REFUNDS_HISTORY, EMPTY_STATE }
}
