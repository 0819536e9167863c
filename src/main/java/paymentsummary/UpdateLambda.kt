/*
 * An update function that ignores the DraftPayment passed in and always returns the one fixed at
 * construction.
 */
package paymentsummary

import payment3.DraftPayment

class UpdateLambda(private val state: DraftPayment) : (DraftPayment) -> DraftPayment {
    override fun invoke(state: DraftPayment) = this.state
}
