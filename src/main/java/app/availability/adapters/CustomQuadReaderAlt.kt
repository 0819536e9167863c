package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadReaderAlt: Function1<ResponseReader, RoomType.RoomRate2> {
    override fun invoke(reader: ResponseReader): RoomType.RoomRate2 {
        // Unlike CustomQuadReader, this lets FIELDS[3] be null, but FIELDS[1] must still be a
        // custom-type field.
        return RoomType.RoomRate2(reader.readString(RoomType.RoomRate2.FIELDS[0])!!, reader.readCustomType<String>(RoomType.RoomRate2.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomType.RoomRate2.FIELDS[2])!!, reader.readString(RoomType.RoomRate2.FIELDS[3]))
    }
}
