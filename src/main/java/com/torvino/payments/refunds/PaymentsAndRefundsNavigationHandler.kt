/*
 * Turns each PaymentsEvent posted by the activity into a navigation call on the given
 * NavHostFragment's controller: it shows the history, the details of one payment, or the
 * no-payments-found destination.
 */
package com.torvino.payments.refunds

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.torvino.littlehotelier.payments.R
import payment.PaymentViewModel.PaymentsEvent
import payments.history.GoToPaymentsAndRefundsDetails
import payments.history2.GoToPaymentsAndRefundsHistory

internal class PaymentsAndRefundsNavigationHandler(private val fragment: NavHostFragment) :
    (PaymentsEvent) -> Unit {

    override fun invoke(paymentsEvent: PaymentsEvent) {
        // Each branch passes the event's args into the directions it navigates with; only the
        // no-results action carries no arguments.
        when (paymentsEvent) {
            is PaymentsEvent.ShowPaymentsEvent -> fragment.navController.navigate(GoToPaymentsAndRefundsHistory(paymentsEvent.args))

            is PaymentsEvent.NoEvent ->
                fragment.navController.navigate(ActionOnlyNavDirections(R.id.go_to_no_payments_and_refunds_found))

            is PaymentsEvent.ShowDetailsEvent -> fragment.navController.navigate(
                GoToPaymentsAndRefundsDetails(
                    paymentsEvent.args
                )
            )
        }
    }
}
