/*
 * Holds the data for creating a reservation and turns it into GraphQL input fields through the
 * Apollo marshaller. The dates, guest and roomTypes are always written. Each Input-wrapped value
 * is written only when its defined flag is set, so an absent input is left out while a defined
 * null is still sent. Nested guest, payment, room type, extra and buyer objects are written by
 * calling their own marshaller(), so writing recurses into those types. equals and hashCode
 * compare and mix the same nine properties.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

class CreateReservationDataInput(
  checkInDate: kotlin.String,
  checkOutDate: kotlin.String,
  val guest: CreateReservationGuestInput,
  val payment: Input<CreateReservationPaymentInput>,
  val guestComments: Input<kotlin.String>,
  val notes: Input<kotlin.String>,
  roomTypes: kotlin.collections.ArrayList<ReservationRoomTypeInput?>,
  val extras: Input<kotlin.collections.List<ReservationExtraInput>>,
  val buyerDetails: Input<ReservationBuyerDetailsInput>
) : InputType {
  /**
   * The constructor takes a String, but the property is typed Any. This matches the kotlin.Any
   * class name that ScalarType.DATE declares for the custom scalar written in marshal.
   */
  val checkInDate: kotlin.Any = checkInDate

  val checkOutDate: kotlin.Any = checkOutDate

  /**
   * Exposes the constructor's ArrayList through the read-only List type. The same list object is
   * kept, not a copy.
   */
  val roomTypes: kotlin.collections.List<ReservationRoomTypeInput?> = roomTypes

  // Optional inputs are written only when they are defined.
  public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("checkInDate", ScalarType.DATE, checkInDate)
      writer.writeCustom("checkOutDate", ScalarType.DATE, checkOutDate)
      writer.writeObject("guest", guest.marshaller())
      if (payment.defined) {
        // If payment.defined is true but payment.value is null, null is passed to writeObject for this field.
        writer.writeObject("payment", payment.value?.marshaller())
      }
      if (guestComments.defined) {
        writer.writeString("guestComments", guestComments.value)
      }
      if (notes.defined) {
        writer.writeString("notes", notes.value)
      }
      // roomTypes is always written; an empty list is written as an empty list. A null element
      // becomes a null entry because item?.marshaller() yields null.
      writer.writeList("roomTypes") { listItemWriter ->
        roomTypes.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      if (extras.defined) {
        // When extras.value is null the let yields null, so null is passed instead of a list writer.
        writer.writeList("extras", extras.value?.let { listItem ->
          object : InputFieldWriter.ListWriter {
            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
              listItem.forEach {
                listItemWriter.writeObject(it.marshaller())
              }
            }
          }
        })
      }
      if (buyerDetails.defined) {
        // As with payment, a defined buyerDetails that holds null sends null for this field.
        writer.writeObject("buyerDetails", buyerDetails.value?.marshaller())
      }
    }
  }

  /**
   * Mixes the same properties as equals, in the same order. Each step multiplies the running value
   * by 31 and adds the next hash, and wraps around on Int overflow.
   */
  public override fun hashCode(): kotlin.Int {
    var result = checkInDate.hashCode()
    result = 31 * result + checkOutDate.hashCode()
    result = 31 * result + guest.hashCode()
    result = 31 * result + payment.hashCode()
    result = 31 * result + guestComments.hashCode()
    result = 31 * result + notes.hashCode()
    result = 31 * result + roomTypes.hashCode()
    result = 31 * result + extras.hashCode()
    result = 31 * result + buyerDetails.hashCode()
    return result
  }

  public override fun toString(): kotlin.String =
      """LhCreateReservationDataInput(checkInDate=$checkInDate, checkOutDate=$checkOutDate, guest=$guest, payment=$payment, guestComments=$guestComments, notes=$notes, roomTypes=$roomTypes, extras=$extras, buyerDetails=$buyerDetails)"""

  public override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is CreateReservationDataInput) return false

    if (checkInDate != other.checkInDate) return false
    if (checkOutDate != other.checkOutDate) return false
    if (guest != other.guest) return false
    if (payment != other.payment) return false
    if (guestComments != other.guestComments) return false
    if (notes != other.notes) return false
    if (roomTypes != other.roomTypes) return false
    if (extras != other.extras) return false
    if (buyerDetails != other.buyerDetails) return false

    return true
  }
}
