/*
 * Forwards only the payment mode of each validated draft to the wrapped collector and drops the
 * validation details.
 */
package payment2

import kotlinx.coroutines.flow.FlowCollector
import payment2.PaymentStringProvider.DraftPaymentValidation
import payment3.PaymentMode

class PaymentStatusCollector<T>(
    private val collector: FlowCollector<PaymentMode>
) : FlowCollector<DraftPaymentValidation> {
    override suspend fun emit(value: DraftPaymentValidation) {
        val draftPayment = value.draftPayment
        collector.emit(draftPayment.paymentMode)
    }
}
