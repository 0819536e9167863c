package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Input used to save room closure details
 */
data class SaveTelvaNorInput(
  val appId: j_2<String>,
  val spid: String,
  val uuid: j_2<String>,
  /**
   * Room Closure data input
   */
  val telvaNor: TelvaNorDataInput
) : k_2 {

  fun marshaller(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      // appId and uuid are written only when their b flag is true, but spid is always written.
      if (appId.b) {
        writer.d("appId", ScalarType.ID, appId.a)
      }
      writer.d("spid", ScalarType.ID, spid)
      if (uuid.b) {
        writer.d("uuid", ScalarType.ID, uuid.a)
      }
      // The closure is nested as an object and serialised by its own marshaller.
      writer.a("telvaNor", telvaNor.marshaller())
    }
  }

  override fun toString(): String =
    "LhSaveTelvaNorInput(appId=" + appId + ", spid=" + spid + ", uuid=" + uuid + ", telvaNor=" +
      telvaNor + ")"
}
