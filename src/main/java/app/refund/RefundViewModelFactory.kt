/*
 * Supplies the refund screen's view model through ViewModelProvider, passing the held repositories
 * and providers in the order RefundPaymentViewModel takes them.
 */
package app.refund

import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.ComposeUtils
import app.property.PropertyRepository
import app.refund2.DraftRefundRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

internal class RefundViewModelFactory(
    private val context: Context,
    private val currencyFormatter: EventListener,
    private val paymentGateway: CoroutineContextProvider,
    private val args: RefundPaymentContext,
    private val paymentCalculator: PropertyRepository,
    private val paymentRepository: DraftRefundRepository,
    private val analyticsTracker: ReservationRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a RefundPaymentViewModel whatever modelClass asks for. Resources are passed both
        // raw and wrapped in RefundResources, and only the arguments from the RefundPaymentContext
        // are passed.
        return RefundPaymentViewModel(
            paymentGateway, currencyFormatter, paymentCalculator,
            paymentRepository, analyticsTracker,
            RefundResources(context.resources), ComposeUtils,
            context.resources, args.args
        ) as T
    }
}
