package app.filter

import b7.d_2
import b7.e_2
import java.io.IOException
import z6.j_2
import z6.k_2

/**
 * Same fields as LhReservationRoomTypeInput, except subtotalAmount and discountAmount swap places,
 * so positional arguments for the two amounts do not carry over between the classes.
 */
data class LhReservationCalculationReservationRoomTypeInput(
    val reservationRoomTypeUuid: j_2<String>,
    val roomTypeUuid: String,
    val ratePlanUuid: j_2<String>,
    val roomUuid: j_2<String>,
    val numberAdults: j_2<Int>,
    val numberChildren: j_2<Int>,
    val numberInfants: j_2<Int>,
    val subtotalAmount: j_2<Double>,
    val discountAmount: j_2<Double>
) : k_2 {
  // Only inputs that were set are written; roomTypeUuid is always written.
  override fun a(): d_2 = object : d_2 {
    // @Throws lets Java callers see the IOException that the writer calls may raise.
    @Throws(IOException::class)
    override fun a(writer: e_2) {
      if (reservationRoomTypeUuid.b) {
        writer.d("reservationRoomTypeUuid", AmountFormatter.ID, reservationRoomTypeUuid.a)
      }
      // roomTypeUuid is a non-null String, so this write needs no set check.
      writer.d("roomTypeUuid", AmountFormatter.ID, roomTypeUuid)
      if (ratePlanUuid.b) {
        writer.d("ratePlanUuid", AmountFormatter.ID, ratePlanUuid.a)
      }
      if (roomUuid.b) {
        writer.d("roomUuid", AmountFormatter.ID, roomUuid.a)
      }
      if (numberAdults.b) {
        writer.b(numberAdults.a, "numberAdults")
      }
      if (numberChildren.b) {
        writer.b(numberChildren.a, "numberChildren")
      }
      if (numberInfants.b) {
        writer.b(numberInfants.a, "numberInfants")
      }
      if (subtotalAmount.b) {
        writer.e("subtotalAmount", subtotalAmount.a)
      }
      if (discountAmount.b) {
        writer.e("discountAmount", discountAmount.a)
      }
    }
  }
}
