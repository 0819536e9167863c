/*
 * Describes a reservation update: three required identifiers plus two optional nested inputs and
 * an optional country. Apollo's marshaller writes it field by field. The identifiers are always
 * written as ID scalars. The patch and reservation objects are written through their own
 * marshallers, and only when defined, so an absent part is left out. equals and hashCode cover all
 * six properties, including the defined state of each optional wrapper.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.io.IOException

class UpdateReservationInput(
  val appId: String,
  val spid: String,
  val uuid: String,
  val patch: Input<UpdateReservationPatchInput> = Input.absent(),
  val reservation: Input<UpdateReservationDataInput> = Input.absent(),
  val country: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Identifiers are always written; optional inputs only when defined.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      // These three values are written on every call. Callers must always provide them, since they
      // are non-null constructor parameters.
      writer.writeCustom("appId", ScalarType.ID, appId)
      writer.writeCustom("spid", ScalarType.ID, spid)
      writer.writeCustom("uuid", ScalarType.ID, uuid)
      // A defined patch holding null passes a null marshaller, so "patch" is written as null
      // instead of being left out. The same applies to reservation just below.
      if (patch.defined) {
        writer.writeObject("patch", patch.value?.marshaller())
      }
      if (reservation.defined) {
        writer.writeObject("reservation", reservation.value?.marshaller())
      }
      // country here is a plain string at the top level of the reservation input. It is separate
      // from the guest input's country.
      if (country.defined) {
        writer.writeString("country", country.value)
      }
    }
  }

  override fun hashCode(): Int {
    var hash = appId.hashCode()
    hash = hash * 31 + spid.hashCode()
    hash = hash * 31 + uuid.hashCode()
    hash = hash * 31 + patch.hashCode()
    hash = hash * 31 + reservation.hashCode()
    hash = hash * 31 + country.hashCode()
    return hash
  }

  override fun toString(): String {
    return "LhUpdateReservationInput(appId=$appId, spid=$spid, uuid=$uuid, patch=$patch, " +
        "reservation=$reservation, country=$country)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UpdateReservationInput) {
      return false
    }
    if (appId != other.appId) {
      return false
    }
    if (spid != other.spid) {
      return false
    }
    if (uuid != other.uuid) {
      return false
    }
    if (patch != other.patch) {
      return false
    }
    if (reservation != other.reservation) {
      return false
    }
    if (country != other.country) {
      return false
    }
    return true
  }
}
