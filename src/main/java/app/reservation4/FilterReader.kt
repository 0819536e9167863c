package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/** Reads a [RoomAvailabilitiesQuery.Filter] from a response object. */
object FilterReader : (ResponseReader) -> RoomAvailabilitiesQuery.Filter {

    /**
     * The casts need FIELDS[2] and FIELDS[3] to be custom-type fields, or a ClassCastException is
     * thrown. A null roomTypeUuids list stays null, but a null element inside it fails at !!.
     */
    override fun invoke(reader: ResponseReader): RoomAvailabilitiesQuery.Filter {
        return RoomAvailabilitiesQuery.Filter(
            __typename = reader.readString(RoomAvailabilitiesQuery.Filter.FIELDS[0])!!,
            roomTypeUuids = reader.readList<String>(RoomAvailabilitiesQuery.Filter.FIELDS[1]) { itemReader -> itemReader.readString() }?.map { it!! },
            startDate = reader.readCustomType<Any>(RoomAvailabilitiesQuery.Filter.FIELDS[2] as ResponseField.CustomTypeField),
            endDate = reader.readCustomType<Any>(RoomAvailabilitiesQuery.Filter.FIELDS[3] as ResponseField.CustomTypeField),
        )
    }

}
