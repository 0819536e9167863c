package app.filter

import app.input.Encodable
import app.input.Input
import app.serialization.InputFieldWriter
import app.serialization.Marshaller

data class LhCreateReservationInput(val appId: String, val spid: String, val reservation: CreateReservationDataInput, val country: Input<String>) : Encodable {
  fun toWriter(): Marshaller {
    return object : Marshaller {
      override fun write(writer: InputFieldWriter) {
        writer.writeCustom("appId", ScalarType.ID, appId)
        writer.writeCustom("spid", ScalarType.ID, spid)
        writer.writeObject("reservation", reservation.marshaller())
        // An undefined country is left out of the request entirely, while a defined country is
        // written even when its value is null.
        if(country.defined) {
          writer.writeString("country", country.value)
        }
      }
    }
  }
}
