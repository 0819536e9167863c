/*
 * Marshals the create-reservation input: appId and spid as ID scalars, the reservation as a nested
 * object via its own marshaller, and country as a string.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateReservationInput(val appId: String, val spid: String, val reservation: CreateReservationDataInput, val country: Input<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("appId", ScalarType.ID, appId)
        writer.writeCustom("spid", ScalarType.ID, spid)
        writer.writeObject("reservation", reservation.marshaller())
        // An absent country leaves the key out entirely; a defined one is written even if it holds
        // null.
        if(country.defined) {
          writer.writeString("country", country.value)
        }
      }
    }
  }
}
