/*
 * Holds the Android resources and shimmer layout manager for the card form.
 */
package app.alvibex

import android.content.res.Resources
import payment3.CardType
import payment3.CreditCardDetails
import cardform.CardField
import cardform.CardSource

class AlviBexState(
  val resources: Resources,
  val shimmerLayoutManager: ShimmerLayoutManager
) {
  /**
   * Data is the form snapshot that the update functions copy. The new-card fields and type are
   * var, so a copy can be changed after copy() returns. copy() is shallow, so the lists stay
   * shared.
   */
  data class Data(
    val creditCards: List<CreditCardDetails>,
    val acceptedCardTypes: List<CardType>,
    val selectedCreditCard: CreditCardDetails?,
    var newCardType: CardType,
    var newCardNumber: String,
    var newCardHolderName: String,
    var newCardExpiryMonth: String,
    var newCardExpiryYear: String,
    var newCardCvc: String,
    val currentYear: Int,
    val yearListBuffer: Int,
    val isLoading: Boolean,
    var type: CardSource,
    val invalidFields: List<CardField>
  )

}
