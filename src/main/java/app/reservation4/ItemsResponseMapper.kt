/*
 * Builds LhRoomTypeAvailabilities from its __typename and the room-type list, reading each element
 * with EntryMapper2. The list and every element must be non-null or `!!` throws, while an empty
 * list passes.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.reservation4.RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities

object ItemsResponseMapper : Function1<ResponseReader, RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities> {
  override fun invoke(reader: ResponseReader)
      = RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities(
      __typename = reader.readString(LhRoomTypeAvailabilities.FIELDS[0])!!,
      roomTypeAvailabilities = reader.readList(LhRoomTypeAvailabilities.FIELDS[1], EntryMapper2)!!.map { it!! }
  )
}
