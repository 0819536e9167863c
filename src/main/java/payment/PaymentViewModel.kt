/*
 * Holds the payments arguments and a LiveData of Event-wrapped one-shot events that tell the
 * screen to show the payments list, show details, or do nothing.
 */
package payment

import androidx.lifecycle.MutableLiveData
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs
import observer.Event

class PaymentViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val args: PaymentsAndRefundsArgs
) :
    CoroutineViewModel(
        coroutineContextProvider
    ) {

    sealed class PaymentsEvent() {
        class ShowPaymentsEvent(
            val args: PaymentsAndRefundsArgs
        ) : PaymentsEvent()

        class ShowDetailsEvent(
            val args: PaymentsAndRefundsDetailsArgs
        ) : PaymentsEvent()

        object NoEvent : PaymentsEvent()
    }


    /**
     * Starts with no value, so observers get nothing until an event is posted.
     */
    val uiState: MutableLiveData<Event<PaymentsEvent>> =
        MutableLiveData()
}
