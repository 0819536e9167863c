/*
 * Serializes optional payment card details into a GraphQL input object for Apollo. Each property
 * defaults to an absent Input, so a caller sets only the fields it needs. The returned marshaller
 * writes just the defined fields, in declaration order.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateReservationPaymentInput(
  val cardType: Input<CardType> = Input.absent(),
  val cardNumber: Input<String> = Input.absent(),
  val cardName: Input<String> = Input.absent(),
  val cardExpiryMonth: Input<String> = Input.absent(),
  val cardExpiryYear: Input<String> = Input.absent(),
  val cvv: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        if(cardType.defined) {
          // The card type is sent as the enum's raw string. A defined Input that holds null writes
          // an explicit null rather than leaving the field out.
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
