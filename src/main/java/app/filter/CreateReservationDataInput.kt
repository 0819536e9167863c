package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

class CreateReservationDataInput(
  checkInDate: kotlin.String,
  checkOutDate: kotlin.String,
  val guest: CreateReservationGuestInput,
  val payment: j_2<CreateReservationPaymentInput>,
  val guestComments: j_2<kotlin.String>,
  val notes: j_2<kotlin.String>,
  roomTypes: kotlin.collections.ArrayList<ReservationRoomTypeInput?>,
  val extras: j_2<kotlin.collections.List<ReservationExtraInput>>,
  val buyerDetails: j_2<ReservationBuyerDetailsInput>
) : k_2 {
  /**
   * Stored as kotlin.Any to match ScalarType.DATE, whose class name is kotlin.Any. The constructor
   * still only accepts a String.
   */
  val checkInDate: kotlin.Any = checkInDate

  val checkOutDate: kotlin.Any = checkOutDate

  /**
   * Holds the caller's ArrayList itself, not a copy. Later changes to that list alter hashCode,
   * equals and what gets written.
   */
  val roomTypes: kotlin.collections.List<ReservationRoomTypeInput?> = roomTypes

  // Optional inputs are written only when they are defined.
  public override fun a(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      writer.d("checkInDate", ScalarType.DATE, checkInDate)
      writer.d("checkOutDate", ScalarType.DATE, checkOutDate)
      writer.a("guest", guest.a())
      if (payment.b) {
        // If payment.b is true but payment.a is null, null is passed to writer.a for this field.
        writer.a("payment", payment.a?.a())
      }
      if (guestComments.b) {
        writer.g("guestComments", guestComments.a)
      }
      if (notes.b) {
        writer.g("notes", notes.a)
      }
      // roomTypes is always written, even when empty, and null items stay null in the list.
      writer.c("roomTypes") { listItemWriter ->
        roomTypes.forEach { item ->
          listItemWriter.a(item?.a())
        }
      }
      if (extras.b) {
        // When extras.a is null the let yields null, so null is passed instead of a list writer.
        writer.f("extras", extras.a?.let { listItem ->
          object : e_2.b_2 {
            override fun a(listItemWriter: e_2.a_2) {
              listItem.forEach {
                listItemWriter.a(it.a())
              }
            }
          }
        })
      }
      if (buyerDetails.b) {
        writer.a("buyerDetails", buyerDetails.a?.a())
      }
    }
  }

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
