package app.filter

import app.input.Encodable
import app.input.Input
import app.serialization.InputFieldWriter
import app.serialization.Marshaller

/**
 * Every field defaults to undefined, so an instance built with no arguments writes no fields at
 * all.
 */
data class LhCreateReservationPaymentInput(
  val cardType: Input<CardType> = Input(null, false),
  val cardNumber: Input<String> = Input(null, false),
  val cardName: Input<String> = Input(null, false),
  val cardExpiryMonth: Input<String> = Input(null, false),
  val cardExpiryYear: Input<String> = Input(null, false),
  val cvv: Input<String> = Input(null, false)
) : Encodable {
  fun toWriter(): Marshaller {
    return object : Marshaller {
      override fun write(writer: InputFieldWriter) {
        if(cardType.defined) {
          // A defined card type whose value is null writes null; otherwise its rawValue string is
          // sent.
          writer.writeString("cardType", cardType.value?.rawValue)
        }
        if(cardNumber.defined) {
          writer.writeString("cardNumber", cardNumber.value)
        }
        if(cardName.defined) {
          writer.writeString("cardName", cardName.value)
        }
        if(cardExpiryMonth.defined) {
          writer.writeString("cardExpiryMonth", cardExpiryMonth.value)
        }
        if(cardExpiryYear.defined) {
          writer.writeString("cardExpiryYear", cardExpiryYear.value)
        }
        if(cvv.defined) {
          writer.writeString("cvv", cvv.value)
        }
      }
    }
  }
}
