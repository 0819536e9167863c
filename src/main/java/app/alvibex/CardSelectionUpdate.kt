/*
 * Builds the form state from a draft reservation. It takes the reservation's cards and selected
 * card, ends loading, and picks whether the existing-card or new-card form is shown.
 */
package app.alvibex

import app.draft2.DraftReservation
import com.torvino.littlehotelier.feature.payment.AlviBexArgs
import cardform.CardSource

class CardSelectionUpdate(
  private val draftReservation: DraftReservation,
  private val alviBexArgs: AlviBexArgs
) : (AlviBexState.Data) -> AlviBexState.Data {

  override fun invoke(formState: AlviBexState.Data): AlviBexState.Data {
    val selectedCreditCard = draftReservation.creditCardDetails
    // Existing cards appear only when payment details are locked and the args allow choosing a
    // card. For example, locked with canSelectCard false gives NEW_CARD.
    val cardSource = if (draftReservation.paymentDetailsLocked && alviBexArgs.canSelectCard) {
      CardSource.EXISTING_CARD
    } else {
      CardSource.NEW_CARD
    }
    val state = formState.copy(
      creditCards = draftReservation.creditCards,
      selectedCreditCard = selectedCreditCard,
      isLoading = false,
      type = cardSource
    )
    if (selectedCreditCard != null && selectedCreditCard.id == null) {
      // A card without an id is shown in the new card form, with its details filled in
      state.newCardType = selectedCreditCard.cardType
      state.newCardExpiryMonth = selectedCreditCard.cardExpiryMonth
      state.newCardExpiryYear = selectedCreditCard.cardExpiryYear
      state.newCardHolderName = selectedCreditCard.cardHolderName
      state.newCardNumber = selectedCreditCard.cardNumber
      state.newCardCvc = selectedCreditCard.cvc
      // This replaces the source picked above, even when that source was EXISTING_CARD.
      state.type = CardSource.NEW_CARD
    }
    return state
  }
}
