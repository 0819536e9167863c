package app.reservation4

import app.reservation4.RoomTypeAvailabilitiesQuery.RoomTypeAvailability

object EntryMapper2 : Function1<b7.l_2.a_2, RoomTypeAvailability?> {
  /**
   * Hands each list item to PaymentEntryMapper through the item reader.
   */
  override fun invoke(reader: b7.l_2.a_2) = reader.b(PaymentEntryMapper)
}
