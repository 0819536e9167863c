package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/** Reads a [FilterQuery.Filter] from a response object. */
object FilterReader : (ResponseReader) -> FilterQuery.Filter {

    /**
     * The casts need FIELDS[2] and FIELDS[3] to be custom-type fields, or a ClassCastException is
     * thrown. A null uuids list stays null, but a null element inside it fails at !!.
     */
    override fun invoke(reader: ResponseReader): FilterQuery.Filter {
        return FilterQuery.Filter(
            typename = reader.readString(FilterQuery.Filter.FIELDS[0])!!,
            uuids = reader.readList<String>(FilterQuery.Filter.FIELDS[1]) { itemReader -> itemReader.readString() }?.map { it!! },
            startDate = reader.readCustomType<Any>(FilterQuery.Filter.FIELDS[2] as ResponseField.CustomTypeField),
            endDate = reader.readCustomType<Any>(FilterQuery.Filter.FIELDS[3] as ResponseField.CustomTypeField),
        )
    }

}
