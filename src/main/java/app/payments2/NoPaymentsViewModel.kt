/*
 * Reports a screen view for the no-payments-and-refunds screen to analytics once per instance, at
 * construction.
 */
package app.payments2

import analytics.EventListener
import analytics.ScreenView
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel

class NoPaymentsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener
):CoroutineViewModel(coroutineContextProvider) {
    init {
        analytics.onToolbar(ScreenView("mob_no_payments_and_refunds_view"))
    }
}
