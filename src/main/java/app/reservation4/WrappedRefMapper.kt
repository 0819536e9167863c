/*
 * Decodes one room-availability node of the availabilities query into its typename and a Fragments
 * wrapper around a RoomAvailability built by ScoreMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object WrappedRefMapper : Function1<ResponseReader, RoomAvailabilitiesQuery.RoomAvailabilityNode> {
    override fun invoke(reader: ResponseReader): RoomAvailabilitiesQuery.RoomAvailabilityNode {
        val fs = RoomAvailabilitiesQuery.RoomAvailabilityNode.FIELDS
        // The fragment is read under Fragments.FIELDS[0], separate from the node's own FIELDS, and
        // the casts throw if a value is null.
        return RoomAvailabilitiesQuery.RoomAvailabilityNode(reader.readString(fs[0]) as kotlin.String,app.reservation4.RoomAvailabilitiesQuery.RoomAvailabilityNode.Fragments(reader.readFragment(app.reservation4.RoomAvailabilitiesQuery.RoomAvailabilityNode.Fragments.FIELDS[0], ScoreMapper) as app.availability.adapters.RoomAvailability))
    }
}
