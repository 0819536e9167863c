/*
 * Builds the PaymentPresenter from the repositories, analytics client and coroutine provider
 * handed in by the fragment. Each call to create makes a new string provider and a new validation
 * instance. Only the payment arguments are taken from PaymentFlowParams.
 */
package payment2

import analytics.EventListener
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.data.DraftPaymentRepository
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository
import validation.PaymentValidation

class PaymentViewModelFactory(
    private val context: Context,
    private val analyticsClient: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val flowParams: PaymentFlowParams,
    private val draftPaymentRepository: DraftPaymentRepository,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked; every call returns a new PaymentPresenter cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val stringProvider = PaymentStringProvider(context.resources)
        val validation = PaymentValidation()
        val paymentArgs = flowParams.paymentArgs
        // These arguments are positional, so their order must match the PaymentPresenter
        // constructor.
        return PaymentPresenter(
            coroutineContextProvider,
            analyticsClient,
            draftPaymentRepository,
            propertyRepository,
            reservationRepository,
            timeRepository,
            stringProvider,
            context.resources,
            validation,
            paymentArgs
        ) as T
    }
}
