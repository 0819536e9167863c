/*
 * Builds a room entry from RoomTypeAvailabilitiesQuery.Room2.FIELDS by index, and
 * RefundReaderAdapter applies it to each list element. Only number may be null; a missing
 * typename, uuid or availability throws, and availability is converted with
 * AvailabilityStatus.fromRawValue.
 */
package app.reservation4

import app.filter.AvailabilityStatus
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal val RefundReader: (ResponseReader) -> RoomTypeAvailabilitiesQuery.Room2 = {
    reader ->
  RoomTypeAvailabilitiesQuery.Room2.FIELDS
  RoomTypeAvailabilitiesQuery.Room2(

      __typename = reader.readString(RoomTypeAvailabilitiesQuery.Room2.FIELDS[0],)!!,

      uuid = reader.readCustomType<String>(RoomTypeAvailabilitiesQuery.Room2.FIELDS[1] as ResponseField.CustomTypeField,)!!,

      number = reader.readString(RoomTypeAvailabilitiesQuery.Room2.FIELDS[2],),

      availability = AvailabilityStatus.fromRawValue(reader.readString(RoomTypeAvailabilitiesQuery.Room2.FIELDS[3],)!!),
  )
}
