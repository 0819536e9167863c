package app.filter

import app.input.Encodable
import app.input.Input
import app.serialization.InputFieldWriter
import app.serialization.Marshaller

data class LhDeleteTelvaNorInput(val appId: Input<String>, val spid: String, val uuid: String) : Encodable {
  fun toWriter(): Marshaller {
    return object : Marshaller {
      override fun write(writer: InputFieldWriter) {
        // appId is the only optional field here; spid and uuid are always written as ID scalars.
        if(appId.defined) {
          writer.writeCustom("appId", ScalarType.ID, appId.value)
        }
        writer.writeCustom("spid", ScalarType.ID, spid)
        writer.writeCustom("uuid", ScalarType.ID, uuid)
      }
    }
  }
}
