package app.refund

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.ComposeUtils
import app.calculation.PaymentCalculator
import app.currency.CurrencyFormatter
import app.gateway.PaymentGateway
import app.repository.PaymentRepository

internal class RefundViewModelFactory(
    private val context: Context,
    private val currencyFormatter: CurrencyFormatter,
    private val paymentGateway: PaymentGateway,
    private val args: RefundPaymentContext,
    private val paymentCalculator: PaymentCalculator,
    private val paymentRepository: PaymentRepository,
    private val analyticsTracker: AnalyticsTracker
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns a RefundPaymentViewModel. The cast is unchecked, so
     * this factory must only be asked for that class. Resources and ComposeUtils are created fresh
     * on each call.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RefundPaymentViewModel(
            paymentGateway, currencyFormatter, paymentCalculator,
            paymentRepository, analyticsTracker,
            RefundResources(context.resources), ComposeUtils(),
            context.resources, args.args
        ) as T
    }
}
