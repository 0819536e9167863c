/*
 * Submits the draft refund, then emits RefundSubmitted only after submit returns.
 */
package app.refund

import app.events.EventUtils

internal suspend fun RefundPaymentViewModel.submitRefund() {
    draftRefundRepository.submit()
    EventUtils.emit(events, RefundPaymentViewModel.Event.RefundSubmitted)
}
