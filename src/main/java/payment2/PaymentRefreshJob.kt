/*
 * Suspending job that asks the owner's draft payment repository to refresh, invoked on a
 * CoroutineScope receiver.
 */
package payment2

import kotlinx.coroutines.CoroutineScope

class PaymentRefreshJob(
    private val owner: PaymentPresenter,
) {
    suspend operator fun CoroutineScope.invoke() {
        with(owner) {
            draftPaymentRepository.refresh()
        }
    }
}
