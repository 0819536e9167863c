package app.reservation4

import app.filter.AvailabilityStatus
import app.reservation4.RoomTypeAvailabilitiesQuery.RoomTypeAvailability

object PaymentEntryMapper : Function1<b7.l_2, RoomTypeAvailability?> {
  override fun invoke(reader: b7.l_2): RoomTypeAvailability
      = RoomTypeAvailability(
      __typename = reader.h(RoomTypeAvailability.FIELDS[0])!!,
      roomTypeId = reader.a<String>(RoomTypeAvailability.FIELDS[1] as z6.q_2.d_2)!!,
      couponCode = reader.h(RoomTypeAvailability.FIELDS[2]),
      status = AvailabilityStatus.fromRawValue(reader.h(RoomTypeAvailability.FIELDS[3])!!),
      refunds = reader.e(RoomTypeAvailability.FIELDS[4], RefundReaderAdapter)!!
  )
}
