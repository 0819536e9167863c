/*
 * Builds a RoomType.RoomPhoto from one response object, and CustomQuadWrapper applies it to list
 * elements.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomQuadReader: Function1<ResponseReader, RoomType.RoomPhoto> {
    override fun invoke(reader: ResponseReader): RoomType.RoomPhoto {
        // All four values go through !!, so any null field throws, and the second is a custom
        // scalar read as a String.
        return RoomType.RoomPhoto(reader.readString(RoomType.RoomPhoto.fields[0])!!, reader.readCustomType<String>(RoomType.RoomPhoto.fields[1] as ResponseField.CustomTypeField)!!, reader.readString(RoomType.RoomPhoto.fields[2])!!, reader.readString(RoomType.RoomPhoto.fields[3])!!)
    }
}
