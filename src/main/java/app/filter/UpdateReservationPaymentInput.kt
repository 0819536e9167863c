/*
 * Carries a partial update to a reservation payment's card details and writes it as GraphQL input
 * fields. Each of the six fields is an Input that defaults to absent and is written only when
 * defined, so a caller sends just the fields that change. The card type goes out as its rawValue,
 * and the rest are plain strings, including the expiry month and year. equals and hashCode compare
 * the wrappers field by field.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class UpdateReservationPaymentInput(
  // The new card type to use.
  val cardType: Input<CardType> = Input.absent(),
  // The new card number to use.
  val cardNumber: Input<String> = Input.absent(),
  // The new name on the card to use.
  val cardName: Input<String> = Input.absent(),
  // The credit card expiry month to use.
  val cardExpiryMonth: Input<String> = Input.absent(),
  // The credit card expiry year to use.
  val cardExpiryYear: Input<String> = Input.absent(),
  // The credit card's CVV to use.
  val cvv: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (cardType.defined) {
        // A defined cardType holding null sends an explicit null through the safe call, while an
        // absent one sends no field at all.
        writer.writeString("cardType", cardType.value?.rawValue)
      }

      if (cardNumber.defined) {
        writer.writeString("cardNumber", cardNumber.value)
      }

      if (cardName.defined) {
        writer.writeString("cardName", cardName.value)
      }

      if (cardExpiryMonth.defined) {
        writer.writeString("cardExpiryMonth", cardExpiryMonth.value)
      }

      // The expiry month and year are strings, so no range or format check happens here; the value
      // is written as given.
      if (cardExpiryYear.defined) {
        writer.writeString("cardExpiryYear", cardExpiryYear.value)
      }

      if (cvv.defined) {
        writer.writeString("cvv", cvv.value)
      }
    }
  }

  override fun hashCode(): Int {
    var result = cardType.hashCode()
    result = 31 * result + cardNumber.hashCode()
    result = 31 * result + cardName.hashCode()
    result = 31 * result + cardExpiryMonth.hashCode()
    result = 31 * result + cardExpiryYear.hashCode()
    result = 31 * result + cvv.hashCode()
    return result
  }

  /**
   * The text includes every field, cardNumber and cvv among them, each rendered through its Input
   * wrapper's toString.
   */
  override fun toString(): String =
      "LhUpdateReservationPaymentInput(cardType=$cardType, cardNumber=$cardNumber, cardName=$cardName, cardExpiryMonth=$cardExpiryMonth, cardExpiryYear=$cardExpiryYear, cvv=$cvv)"

  /**
   * The checks cover the same six fields that hashCode folds, in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateReservationPaymentInput) return false
    if (cardType != other.cardType) return false
    if (cardNumber != other.cardNumber) return false
    if (cardName != other.cardName) return false
    if (cardExpiryMonth != other.cardExpiryMonth) return false
    if (cardExpiryYear != other.cardExpiryYear) return false
    if (cvv != other.cvv) return false
    return true
  }
}
