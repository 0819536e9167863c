/*
 * Holds new card details and writes each one as a string field of an Apollo GraphQL input.
 * toString hides the CVV and all but the last four digits of the card number, so logged instances
 * do not expose them.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.InputType

/**
 * Input used to specify new credit card details
 */
data class CreditCardInput(
  val cardType: CardType,
  val cardNumber: String,
  val cardName: String,
  val cardExpiryMonth: String,
  val cardExpiryYear: String,
  val cvv: String
) : InputType {

  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The enum is sent as its rawValue string.
      writer.writeString("cardType", cardType.rawValue)
      writer.writeString("cardNumber", cardNumber)
      writer.writeString("cardName", cardName)
      writer.writeString("cardExpiryMonth", cardExpiryMonth)
      writer.writeString("cardExpiryYear", cardExpiryYear)
      writer.writeString("cvv", cvv)
    }
  }

  override fun toString(): String =
    "CreditCard(cardType=" + cardType + ", cardNumber=" + maskedCardNumber() + ", cardName=" + cardName +
      ", cardExpiryMonth=" + cardExpiryMonth + ", cardExpiryYear=" + cardExpiryYear + ", cvv=***)"

  /**
   * Keeps only the last four characters, so "1234567890" becomes "****7890", while a number of
   * four characters or fewer shows only "****".
   */
  private fun maskedCardNumber(): String =
    if (cardNumber.length > 4) "****" + cardNumber.takeLast(4) else "****"
}
