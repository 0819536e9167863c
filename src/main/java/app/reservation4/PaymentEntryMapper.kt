package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.filter.AvailabilityStatus
import app.reservation4.RoomTypeAvailabilitiesQuery.RoomTypeAvailability

object PaymentEntryMapper : Function1<ResponseReader, RoomTypeAvailability?> {
  override fun invoke(reader: ResponseReader): RoomTypeAvailability
      = RoomTypeAvailability(
      __typename = reader.h(RoomTypeAvailability.FIELDS[0])!!,
      roomTypeId = reader.a<String>(RoomTypeAvailability.FIELDS[1] as ResponseField.CustomTypeField)!!,
      couponCode = reader.h(RoomTypeAvailability.FIELDS[2]),
      status = AvailabilityStatus.fromRawValue(reader.h(RoomTypeAvailability.FIELDS[3])!!),
      refunds = reader.e(RoomTypeAvailability.FIELDS[4], RefundReaderAdapter)!!
  )
}
