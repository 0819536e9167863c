/*
 * Suspending job that sets the draft's payment date through the owner's repository by copying the
 * draft with only that field replaced.
 */
package payment2

import java.util.Date
import kotlinx.coroutines.CoroutineScope

class DraftDateUpdateJob(
    private val owner: PaymentPresenter,
    private val date: Date,
) {
    suspend operator fun CoroutineScope.invoke() {
        with(owner) {
            draftPaymentRepository.updateDraft { it.copy(paymentDate = date) }
        }
    }
}
