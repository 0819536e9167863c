/*
 * Builds PaymentViewModel for a ViewModelProvider from the stored context provider and the
 * holder's arguments.
 */
package payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CoroutineContextProvider

class PaymentViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val paymentFlowArgs: PaymentFlowHolder
) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so the cast to T holds only when PaymentViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentViewModel(
            coroutineContextProvider,
            paymentFlowArgs.args
        )
                as T
    }
}
