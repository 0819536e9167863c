/*
 * Reads a LhPropertyQuery.RoomType: first its required typename from FIELDS[0], then the required
 * RoomType fragment through RoomTypeReader, which it wraps in Fragments. A null in either throws.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.RoomType

val RoomAvailabilityReader: (ResponseReader) -> LhPropertyQuery.RoomType = { reader ->
    val __typename = reader.readString(LhPropertyQuery.RoomType.FIELDS[0])!!
    val roomType: RoomType = reader.readFragment(LhPropertyQuery.RoomType.Fragments.FIELDS[0], RoomTypeReader)!!
    LhPropertyQuery.RoomType(__typename, LhPropertyQuery.RoomType.Fragments(roomType))
}
