/*
 * Marshals one reservation room type for a GraphQL mutation, with the same fields as
 * ReservationCalculationRoomTypeInput.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * discountAmount and subtotalAmount share a type, so positional arguments copied from
 * ReservationCalculationRoomTypeInput would swap them silently; use named arguments.
 */
data class ReservationRoomTypeInput(
    val reservationRoomTypeUuid: Input<String>,
    val roomTypeUuid: String,
    val ratePlanUuid: Input<String>,
    val roomUuid: Input<String>,
    val numberAdults: Input<Int>,
    val numberChildren: Input<Int>,
    val numberInfants: Input<Int>,
    val discountAmount: Input<Double>,
    val subtotalAmount: Input<Double>
) : InputType {
  // Only inputs that were set are written; roomTypeUuid is always written.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // @Throws lets Java callers see the IOException that the writer calls may raise.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      if (reservationRoomTypeUuid.defined) {
        writer.writeCustom("reservationRoomTypeUuid", ScalarType.ID, reservationRoomTypeUuid.value)
      }
      writer.writeCustom("roomTypeUuid", ScalarType.ID, roomTypeUuid)
      if (ratePlanUuid.defined) {
        writer.writeCustom("ratePlanUuid", ScalarType.ID, ratePlanUuid.value)
      }
      if (roomUuid.defined) {
        writer.writeCustom("roomUuid", ScalarType.ID, roomUuid.value)
      }
      // Zero guests is a defined value and is written as 0; only an absent Input drops the key.
      if (numberAdults.defined) {
        writer.writeInt("numberAdults", numberAdults.value)
      }
      if (numberChildren.defined) {
        writer.writeInt("numberChildren", numberChildren.value)
      }
      if (numberInfants.defined) {
        writer.writeInt("numberInfants", numberInfants.value)
      }
      // Amounts are doubles, so a value such as 0.1 is sent as its nearest binary fraction, not an
      // exact decimal.
      if (discountAmount.defined) {
        writer.writeDouble("discountAmount", discountAmount.value)
      }
      if (subtotalAmount.defined) {
        writer.writeDouble("subtotalAmount", subtotalAmount.value)
      }
    }
  }
}
