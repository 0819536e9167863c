/*
 * Marshals the input for deleting one TelvaNor by spid and uuid, both always sent as ID scalars.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteTelvaNorInput(val appId: Input<String>, val spid: String, val uuid: String) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Unlike in CreateReservationInput, appId is optional here; when it is absent the key is
        // left out of the payload.
        if(appId.defined) {
          writer.writeCustom("appId", ScalarType.ID, appId.value)
        }
        writer.writeCustom("spid", ScalarType.ID, spid)
        writer.writeCustom("uuid", ScalarType.ID, uuid)
      }
    }
  }
}
