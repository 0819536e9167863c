/*
 * Builds a RoomType.RoomRate from one response object, and CustomQuadWrapperAlt applies it to list
 * elements.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadReaderAlt: Function1<ResponseReader, RoomType.RoomRate> {
    override fun invoke(reader: ResponseReader): RoomType.RoomRate {
        // Indices follow RoomType.RoomRate.fields, and the first three values throw through !!
        // when null, while the fourth string passes through as nullable.
        return RoomType.RoomRate(reader.readString(RoomType.RoomRate.fields[0])!!, reader.readCustomType<String>(RoomType.RoomRate.fields[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomType.RoomRate.fields[2])!!, reader.readString(RoomType.RoomRate.fields[3]))
    }
}
