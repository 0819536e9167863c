package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadFieldReader: Function1<ResponseReader, RoomRate2> {
    override fun invoke(reader: ResponseReader): RoomRate2 {
        // FIELDS[1] must be declared as a custom-type field or the cast fails; only FIELDS[3] may
        // be null.
        return RoomRate2(reader.readString(RoomRate2.FIELDS[0])!!, reader.readCustomType<String>(RoomRate2.FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomRate2.FIELDS[2])!!, reader.readString(RoomRate2.FIELDS[3]))
    }
}
