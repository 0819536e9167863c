/*
 * Suspending job that switches the draft's payment mode by copying the stored draft with only
 * paymentMode replaced, which changes the mode-specific validation checks.
 */
package payment2

import payment3.PaymentMode
import kotlinx.coroutines.CoroutineScope

class PaymentTypeUpdateJob(
    private val owner: PaymentPresenter,
    private val paymentType: PaymentMode,
) {
    suspend operator fun CoroutineScope.invoke() {
        with(owner) {
            draftPaymentRepository.updateDraft { it.copy(paymentMode = paymentType) }
        }
    }
}
