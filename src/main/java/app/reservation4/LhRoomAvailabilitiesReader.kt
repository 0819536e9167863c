/*
 * Turns the lhRoomAvailabilities object of a response into LhRoomAvailabilities by reading its
 * three FIELDS by index. The filter may be absent, but a null typename, list or list item throws.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
val LhRoomAvailabilitiesReader: (ResponseReader) -> RoomAvailabilitiesQuery.LhRoomAvailabilities = {
    reader ->
    RoomAvailabilitiesQuery.LhRoomAvailabilities(
            __typename = reader.readString(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[0])!!,
        filter = reader.readObject(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[1], FilterReader),
        roomAvailabilities = reader.readList(RoomAvailabilitiesQuery.LhRoomAvailabilities.FIELDS[2], WrappedRefReader)!!.map { it!! },
     )
}
