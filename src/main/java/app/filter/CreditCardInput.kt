package app.filter

import b7.d_2
import b7.e_2
import z6.k_2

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
) : k_2 {

  fun marshaller(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      // cardType is sent as its raw string. Every field goes out as a plain string with no scalar
      // type.
      writer.g("cardType", cardType.rawValue)
      writer.g("cardNumber", cardNumber)
      writer.g("cardName", cardName)
      writer.g("cardExpiryMonth", cardExpiryMonth)
      writer.g("cardExpiryYear", cardExpiryYear)
      writer.g("cvv", cvv)
    }
  }

  /**
   * The card number is masked and the cvv is never printed, so logging this object does not show
   * them in full.
   */
  override fun toString(): String =
    "CreditCard(cardType=" + cardType + ", cardNumber=" + maskedCardNumber() + ", cardName=" + cardName +
      ", cardExpiryMonth=" + cardExpiryMonth + ", cardExpiryYear=" + cardExpiryYear + ", cvv=***)"

  /**
   * Keeps only the last four characters, so "1234567890123456" becomes "****3456". Values of four
   * characters or fewer are fully hidden.
   */
  private fun maskedCardNumber(): String =
    if (cardNumber.length > 4) "****" + cardNumber.takeLast(4) else "****"
}
