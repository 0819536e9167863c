package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.RoomType

val RoomAvailabilityReader: (ResponseReader) -> RoomTypesQuery.RoomTypeNode = { reader ->
    val __typename = reader.readString(RoomTypesQuery.RoomTypeNode.FIELDS[0])!!
    val roomType: RoomType = reader.readFragment(RoomTypesQuery.RoomTypeNode.Fragments.FIELDS[0], RoomTypeReader)!!
    RoomTypesQuery.RoomTypeNode(__typename, RoomTypesQuery.RoomTypeNode.Fragments(roomType))
}
