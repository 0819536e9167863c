/*
 * Adapts list reading to WrappedRefMapper, so each item in a list of room-availability nodes is
 * read as an object and decoded by that mapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object WrappedRefReader : Function1<ResponseReader.ListItemReader, RoomAvailabilitiesQuery.RoomAvailabilityNode> {
    override fun invoke(reader: ResponseReader.ListItemReader): RoomAvailabilitiesQuery.RoomAvailabilityNode {
        // The cast throws if an item is null.
        return reader.readObject(WrappedRefMapper) as RoomAvailabilitiesQuery.RoomAvailabilityNode
    }
}
