package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Invoice email input. spid and uuid are always written as ID scalars; appId and email are written
 * only when their b is true.
 */
class SendInvoiceEmailInput(
  val appId: j_2<kotlin.String>,
  val spid: kotlin.String,
  val uuid: kotlin.String,
  val email: j_2<kotlin.String>
) : k_2 {
  // Optional inputs are written only when they are defined.
  public override fun a(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      if (appId.b) {
        writer.d("appId", ScalarType.ID, appId.a)
      }
      writer.d("spid", ScalarType.ID, spid)
      writer.d("uuid", ScalarType.ID, uuid)
      if (email.b) {
        writer.g("email", email.a)
      }
    }
  }

  public override fun hashCode(): kotlin.Int {
    var result = appId.hashCode()
    result = 31 * result + spid.hashCode()
    result = 31 * result + uuid.hashCode()
    result = 31 * result + email.hashCode()
    return result
  }

  public override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is SendInvoiceEmailInput) return false

    if (appId != other.appId) return false
    if (spid != other.spid) return false
    if (uuid != other.uuid) return false
    if (email != other.email) return false

    return true
  }

  /**
   * toString prints the name with an Lh prefix, which differs from the class name.
   */
  public override fun toString(): kotlin.String =
      "LhSendInvoiceEmailInput(appId=$appId, spid=$spid, uuid=$uuid, email=$email)"
}
