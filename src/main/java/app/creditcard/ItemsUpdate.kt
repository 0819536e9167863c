/*
 * Function object that replaces a card's invalidFields with the given list, keeping all other
 * fields.
 */
package app.creditcard

import app.payment.card.CardFieldError
import app.payment.card.CreditCardData

class ItemsUpdate(
    private val items: List<CardFieldError>
) : (CreditCardData) -> CreditCardData {
    override fun invoke(card: CreditCardData): CreditCardData =
        card.copy(invalidFields = items)
}
