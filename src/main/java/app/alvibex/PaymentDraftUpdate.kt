/*
 * Fills the form state with the draft payment's cards and selected card and ends loading. The card
 * source is left unchanged.
 */
package app.alvibex

import payment3.DraftPayment

class PaymentDraftUpdate(
  private val draftPayment: DraftPayment
) : (AlviBexState.Data) -> AlviBexState.Data {

  override fun invoke(formState: AlviBexState.Data): AlviBexState.Data {
    return formState.copy(
      creditCards = draftPayment.creditCards,
      selectedCreditCard = draftPayment.creditCardDetails,
      isLoading = false
    )
  }
}
