/*
 * Builds the input for sending a reservation summary email, with the same four properties as the
 * other email inputs. marshal writes spid and uuid as ID scalars every time, and writes appId and
 * email only when their defined flag is set.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

class SendReservationSummaryEmailInput(
  val appId: Input<kotlin.String>,
  val spid: kotlin.String,
  val uuid: kotlin.String,
  val email: Input<kotlin.String>
) : InputType {
  // Optional inputs are written only when they are defined.
  public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (appId.defined) {
        writer.writeCustom("appId", ScalarType.ID, appId.value)
      }
      writer.writeCustom("spid", ScalarType.ID, spid)
      writer.writeCustom("uuid", ScalarType.ID, uuid)
      // A defined email whose value is null is still written, so the field is sent as null rather
      // than being left out.
      if (email.defined) {
        writer.writeString("email", email.value)
      }
    }
  }

  /**
   * The hash mixes the same properties as equals, so equal inputs always give equal hashes.
   */
  public override fun hashCode(): kotlin.Int {
    var result = appId.hashCode()
    result = 31 * result + spid.hashCode()
    result = 31 * result + uuid.hashCode()
    result = 31 * result + email.hashCode()
    return result
  }

  public override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is SendReservationSummaryEmailInput) return false

    if (appId != other.appId) return false
    if (spid != other.spid) return false
    if (uuid != other.uuid) return false
    if (email != other.email) return false

    return true
  }

  public override fun toString(): kotlin.String =
      "LhSendReservationSummaryEmailInput(appId=$appId, spid=$spid, uuid=$uuid, email=$email)"
}
