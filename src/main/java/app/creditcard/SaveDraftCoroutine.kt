/*
 * Copies a CreditCardData draft into CreditCardDetails and appends it to the draft reservation's
 * credit cards. Only after that suspending update returns does it post to events.
 */
package app.creditcard

import app.payment.card.CreditCardData
import app.ui.util.post
import payment3.CreditCardDetails

suspend fun CreditCardViewModel.saveDraft(draft: CreditCardData) {
    val creditCard = CreditCardDetails(
        cardType = draft.cardType,
        cardNumber = draft.cardNumber,
        cardHolderName = draft.cardHolderName,
        cardExpiryMonth = draft.cardExpiryMonth,
        cardExpiryYear = draft.cardExpiryYear,
        cvc = draft.cvc
    )
    // Appends rather than replaces, so saving twice adds two entries.
    draftReservationRepository.updateDraftReservation {
        copy(creditCards = creditCards + creditCard)
    }

    events.post()
}
