package app.reservation4

import app.filter.AvailabilityLookup
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a room from fields 0 to 3 by position. Type name, uuid and availability are required and
 * throw on null, while number may be null.
 */
internal val RefundReader: (ResponseReader) -> RoomTypeAvailabilitiesQuery.Room2 = {
    reader ->
  RoomTypeAvailabilitiesQuery.Room2.fields
  RoomTypeAvailabilitiesQuery.Room2(

      typename = reader.readString(RoomTypeAvailabilitiesQuery.Room2.fields[0],)!!,

      uuid = reader.readCustomType<String>(RoomTypeAvailabilitiesQuery.Room2.fields[1] as ResponseField.CustomTypeField,)!!,

      number = reader.readString(RoomTypeAvailabilitiesQuery.Room2.fields[2],),

      availability = AvailabilityLookup.fromRawValue(reader.readString(RoomTypeAvailabilitiesQuery.Room2.fields[3],)!!),
  )
}
