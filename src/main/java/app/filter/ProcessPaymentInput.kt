/*
 * Builds the top-level payment request from three identifier strings and the nested payment data,
 * and writes them through Apollo's marshaller. All four properties are required and non-null, so
 * marshal writes every one of them on each call. The payment object's own rules for optional
 * fields still apply inside the nested object.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class ProcessPaymentInput(
  val appId: String,
  val spid: String,
  val reservationUuid: String,
  val payment: ProcessPaymentDataInput
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      // The identifiers go through writeCustom with the ID scalar type rather than writeString, so
      // the ID scalar handling decides how they are written.
      writer.writeCustom("appId", ScalarType.ID, appId)
      writer.writeCustom("spid", ScalarType.ID, spid)
      writer.writeCustom("reservationUuid", ScalarType.ID, reservationUuid)
      // The payment is written by delegating to its own marshaller, which then writes its required
      // and defined fields.
      writer.writeObject("payment", payment.marshaller())
    }
  }

  override fun hashCode(): Int {
    var hash = appId.hashCode()
    hash = hash * 31 + spid.hashCode()
    hash = hash * 31 + reservationUuid.hashCode()
    // The payment's contribution comes from ProcessPaymentDataInput.hashCode, so the two classes
    // stay consistent with their equals.
    hash = hash * 31 + payment.hashCode()
    return hash
  }

  override fun toString(): String {
    return "LhProcessPaymentInput(appId=$appId, spid=$spid, reservationUuid=$reservationUuid, " +
        "payment=$payment)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProcessPaymentInput) {
      return false
    }
    if (appId != other.appId) {
      return false
    }
    if (spid != other.spid) {
      return false
    }
    if (reservationUuid != other.reservationUuid) {
      return false
    }
    if (payment != other.payment) {
      return false
    }
    return true
  }
}
