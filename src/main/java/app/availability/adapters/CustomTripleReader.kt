/*
 * Builds a RoomType.Room from one response object, reading three fields by index in
 * RoomType.Room.fields.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomTripleReader: Function1<ResponseReader, RoomType.Room> {
    override fun invoke(reader: ResponseReader): RoomType.Room {
        // Every field is required, so a null string or custom scalar throws through !!.
        return RoomType.Room(reader.readString(RoomType.Room.fields[0])!!, reader.readCustomType<String>(RoomType.Room.fields[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomType.Room.fields[2])!!)
    }
}
