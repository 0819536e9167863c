package payment2

import payment3.PaymentMode
import yl.CoroutineScope

class PaymentTypeUpdateJob(
    private val owner: PaymentPresenter,
    private val paymentType: PaymentMode,
) {
    suspend operator fun CoroutineScope.invoke() {
        with(owner) {
            // Mode decides which fields InvalidFieldsUpdate requires; only paymentMode changes
            // here.
            draftPaymentRepository.updateDraftPayment { it.copy(paymentMode = paymentType) }
        }
    }
}
