package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Input used to save room closure details
 */
data class SaveTelvaNorInput(
  val appId: Input<String>,
  val spid: String,
  val uuid: Input<String>,
  /**
   * Room Closure data input
   */
  val telvaNor: TelvaNorDataInput
) : InputType {

  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // appId and uuid are written only when their defined flag is true, but spid is always written.
      if (appId.defined) {
        writer.writeCustom("appId", ScalarType.ID, appId.value)
      }
      writer.writeCustom("spid", ScalarType.ID, spid)
      if (uuid.defined) {
        writer.writeCustom("uuid", ScalarType.ID, uuid.value)
      }
      // The closure is nested as an object and serialised by its own marshaller.
      writer.writeObject("telvaNor", telvaNor.marshaller())
    }
  }

  override fun toString(): String =
    "LhSaveTelvaNorInput(appId=" + appId + ", spid=" + spid + ", uuid=" + uuid + ", telvaNor=" +
      telvaNor + ")"
}
