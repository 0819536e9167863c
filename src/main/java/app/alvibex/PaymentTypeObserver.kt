/*
 * Forwards each observed CardSource to its handler, which the fragment uses to sync the tabs and
 * the add button.
 */
package app.alvibex

import androidx.lifecycle.Observer
import cardform.CardSource

class PaymentTypeObserver(private val handler: (paymentType: CardSource) -> Unit) : Observer<CardSource> {
    override fun onChanged(paymentType: CardSource) {
        handler(paymentType)
    }
}
