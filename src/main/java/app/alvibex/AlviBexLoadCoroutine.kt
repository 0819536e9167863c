/*
 * Copies the card typed into the form into both the draft reservation and the draft payment, then
 * posts completion through the view model.
 */
package app.alvibex

import alvibex.AlviBexViewModel
import app.ui.util.post
import payment3.CreditCardDetails
import kotlinx.coroutines.joinAll

class AlviBexLoadCoroutine(private val alviBexViewModel: AlviBexViewModel) {

    suspend fun load() {
        // The state is read once, so edits made after this point are not part of the saved card.
        val formState = alviBexViewModel.state.value
        val card = CreditCardDetails(
            cardType = formState.newCardType,
            cardNumber = formState.newCardNumber,
            cardHolderName = formState.newCardHolderName,
            cardExpiryMonth = formState.newCardExpiryMonth,
            cardExpiryYear = formState.newCardExpiryYear,
            cvc = formState.newCardCvc
        )
        alviBexViewModel.draftReservationRepository.updateDraftReservation { copy(creditCardDetails = card) }
        // Both drafts receive the same card object.
        alviBexViewModel.draftPaymentRepository.updateDraftPayment { copy(creditCardDetails = card) }
        joinAll()
        alviBexViewModel.completion.post()
    }
}
