/*
 * Looks up the listener when the tap happens and passes the card to onCardClick; if the listener
 * is null or not a CardActionListener, the tap is ignored.
 */
package com.torvino.littlehotelier.view.item

import app.list.ClickListener

class CardClickHandler(
    private val clickListenerProvider: () -> ClickListener?,
    private val item: CreditCardDetailsItem
) : () -> Unit {

    override fun invoke() {
        (clickListenerProvider.invoke() as? CreditCardDetailsItem.CardActionListener)?.onCardClick(
            item
        )
    }
}
