/*
 * Wraps one payment record together with the application, property and reservation identifiers it
 * belongs to, and writes them as a single GraphQL input object. All four fields are required and
 * always written. The three identifiers go through the ID scalar, and payment is nested by handing
 * over RecordPaymentDataInput's own marshaller.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class RecordPaymentInput(
  // The application ID.
  val appId: String,
  // The property ID.
  val spid: String,
  // The reservation's UUID that this payment relates to.
  val reservationUuid: String,
  // The payment details.
  val payment: RecordPaymentDataInput
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("appId", ScalarType.ID, appId)

      writer.writeCustom("spid", ScalarType.ID, spid)

      writer.writeCustom("reservationUuid", ScalarType.ID, reservationUuid)

      // Because the nested marshaller is reused, the payment's own absent-field rules apply inside
      // the payment object.
      writer.writeObject("payment", payment.marshaller())
    }
  }

  override fun hashCode(): Int {
    var result = appId.hashCode()
    result = 31 * result + spid.hashCode()
    result = 31 * result + reservationUuid.hashCode()
    // The nested object's hash is folded in, so a change to any payment field changes this hash.
    result = 31 * result + payment.hashCode()
    return result
  }

  override fun toString(): String =
      "LhRecordPaymentInput(appId=$appId, spid=$spid, reservationUuid=$reservationUuid, payment=$payment)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecordPaymentInput) return false
    if (appId != other.appId) return false
    if (spid != other.spid) return false
    if (reservationUuid != other.reservationUuid) return false
    if (payment != other.payment) return false
    return true
  }
}
