/*
 * Builds ConfirmRefundViewModel from the given dependencies, wrapping the context's resources in a
 * ResourcesHolder.
 */
package confirmrefund

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.payment.data.PaymentSync
import app.refund2.DraftRefundRepository
import app.viewmodel.CoroutineContextProvider

class RefundViewModelFactory (
    val coroutineContextProvider: CoroutineContextProvider,
    val analyticsClient: EventListener,
    val draftRefundRepository: DraftRefundRepository,
    val paymentsRepository: PaymentSync,
    val context: Context

) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted and the result is cast without a check, so this factory must
     * only be asked for ConfirmRefundViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ConfirmRefundViewModel(
            coroutineContextProvider,
            analyticsClient,
            draftRefundRepository,
            paymentsRepository,
            ResourcesHolder(context.resources)
        ) as T
    }
}
