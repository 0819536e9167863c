/*
 * Reads one room-type availability: required __typename and uuid, an optional name, an
 * availability string converted by AvailabilityStatus.fromRawValue, and a required rooms list read
 * by RefundReaderAdapter. A null list entry or a missing required value throws
 * NullPointerException through `!!`.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.filter.AvailabilityStatus
import app.reservation4.RoomTypeAvailabilitiesQuery.RoomTypeAvailability

object PaymentEntryMapper : Function1<ResponseReader, RoomTypeAvailability> {
  override fun invoke(reader: ResponseReader): RoomTypeAvailability
      = RoomTypeAvailability(
      __typename = reader.readString(RoomTypeAvailability.FIELDS[0])!!,
      uuid = reader.readCustomType<String>(RoomTypeAvailability.FIELDS[1] as ResponseField.CustomTypeField)!!,
      name = reader.readString(RoomTypeAvailability.FIELDS[2]),
      availability = AvailabilityStatus.fromRawValue(reader.readString(RoomTypeAvailability.FIELDS[3])!!),
      rooms = reader.readList(RoomTypeAvailability.FIELDS[4], RefundReaderAdapter)!!.map { it!! }
  )
}
