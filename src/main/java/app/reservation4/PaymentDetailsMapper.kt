package app.reservation4

import app.availability.adapters.Reservation

object PaymentDetailsMapper : Function1<b7.l_2, Reservation?> {
  /**
   * Narrows the result to non-null; all reading is delegated to Reservation.Mapper.
   */
  override fun invoke(reader: b7.l_2): Reservation
      = Reservation.Mapper.map(reader)
}
