package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomTripleReader: Function1<ResponseReader, RoomType.Room2> {
    override fun invoke(reader: ResponseReader): RoomType.Room2 {
        // All three Room2 fields are required, and FIELDS[1] is read as a custom scalar string.
        return RoomType.Room2(reader.readString(RoomType.Room2.FIELDS[0])!!, reader.readCustomType<String>(RoomType.Room2.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomType.Room2.FIELDS[2])!!)
    }
}
