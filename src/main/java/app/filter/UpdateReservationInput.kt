package app.filter

import java.io.IOException

/**
 * appId, spid and uuid are required and always written as ID scalars. patch, reservation and
 * country are sent only when defined.
 */
class UpdateReservationInput(
  val appId: String,
  val spid: String,
  val uuid: String,
  val patch: z6.j_2<UpdateReservationPatchInput> = z6.j_2(null, false),
  val reservation: z6.j_2<UpdateReservationDataInput> = z6.j_2(null, false),
  val country: z6.j_2<String> = z6.j_2(null, false)
) : z6.k_2 {
  fun marshaller(): b7.d_2 = object : b7.d_2 {
    // Identifiers are always written; optional inputs only when defined.
    @Throws(IOException::class)
    override fun a(writer: b7.e_2) {
      writer.d("appId", ScalarType.ID, appId)
      writer.d("spid", ScalarType.ID, spid)
      writer.d("uuid", ScalarType.ID, uuid)
      if (patch.b) {
        // The nested input is written through its own marshaller. A defined null value passes null
        // instead.
        writer.a("patch", patch.a?.marshaller())
      }
      if (reservation.b) {
        writer.a("reservation", reservation.a?.marshaller())
      }
      if (country.b) {
        writer.g("country", country.a)
      }
    }
  }

  /**
   * Covers the same six fields as equals, in the same order, so equal inputs hash equally.
   */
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
