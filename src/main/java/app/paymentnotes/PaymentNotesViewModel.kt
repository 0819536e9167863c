/*
 * Holds no UI state. Its only work is to send one analytics screen-view event when it is
 * constructed, tagged by whether the note belongs to a payment or a refund, through the event
 * listener's onToolbar call.
 */
package app.paymentnotes

import analytics.EventListener
import analytics.ScreenView
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import com.torvino.payments.refunds.details.item.PaymentsAndRefundsDetailsBaseListItem.TransactionType

/**
 * ViewModel for the Payments and Refunds Notes bottom sheet.
 */
internal class PaymentNotesViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    args: PaymentNotesArgs
) : CoroutineViewModel(coroutineContextProvider) {

    init {
        val screenTag = when (args.noteType) {
            TransactionType.PAYMENT -> "mob_payment_notes_view"
            TransactionType.REFUND -> "mob_refund_notes_view"
        }
        analytics.onToolbar(ScreenView(screenTag))
    }
}
