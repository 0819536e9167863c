package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
val LhRoomAvailabilitiesReader: (ResponseReader) -> RoomAvailabilitiesQuery.LhRoomAvailabilities = {
    reader ->
    RoomAvailabilitiesQuery.LhRoomAvailabilities(
            __typename = reader.h(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[0])!!,
        filter = reader.d(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[1], FilterReader),
        roomAvailabilities = reader.e(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[2], RoomAvailabilityNodeReader)!!.map { it!! },
     )
}
