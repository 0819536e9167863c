/*
 * Builds the GraphQL input object for updating a reservation: dates, status and text fields,
 * nested guest, payment and buyer objects, and lists of room types and extras. Apollo calls the
 * returned marshaller, which writes each defined field. It hands nested objects and list items to
 * their own marshallers, so the whole tree is serialized in one pass.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateReservationDataInput(
  val checkInDate: Input<Any>,
  val checkOutDate: Input<Any>,
  val status: Input<String>,
  val notes: Input<String>,
  val guestComments: Input<String>,
  val guest: Input<UpdateReservationGuestInput>,
  val payment: Input<UpdateReservationPaymentInput>,
  val roomTypes: List<ReservationRoomTypeInput>,
  val extras: Input<List<ReservationExtraInput>>,
  val buyerDetails: Input<ReservationBuyerDetailsInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        if(checkInDate.defined) {
          // Dates are written as the custom DATE scalar, so how they appear on the wire depends on
          // the adapter the client registers for that type.
          writer.writeCustom("checkInDate", ScalarType.DATE, checkInDate.value)
        }
        if(checkOutDate.defined) {
          writer.writeCustom("checkOutDate", ScalarType.DATE, checkOutDate.value)
        }
        if(status.defined) {
          writer.writeString("status", status.value)
        }
        if(notes.defined) {
          writer.writeString("notes", notes.value)
        }
        if(guestComments.defined) {
          writer.writeString("guestComments", guestComments.value)
        }
        if(guest.defined) {
          writer.writeObject("guest", guest.value?.marshaller())
        }
        if(payment.defined) {
          writer.writeObject("payment", payment.value?.marshaller())
        }
        // roomTypes is a plain list rather than an Input, so it is always sent; an empty list
        // writes [] instead of omitting the field.
        writer.writeList("roomTypes") { listItemWriter ->
          roomTypes.forEach {
            listItemWriter.writeObject(
              it.marshaller()
            )
          }
        }
        if(extras.defined) {
          // When extras is defined but null, let yields null and the field is written as null
          // rather than as a list.
          writer.writeList("extras", extras.value?.let { items ->
            InputFieldWriter.ListWriter { listItemWriter ->
              items.forEach {
                listItemWriter.writeObject(
                  it.marshaller()
                )
              }
            }
          })
        }
        if(buyerDetails.defined) {
          writer.writeObject("buyerDetails", buyerDetails.value?.marshaller())
        }
      }
    }
  }
}
