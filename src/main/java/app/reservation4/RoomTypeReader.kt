package app.reservation4

import app.availability.adapters.CustomQuadWrapper
import app.availability.adapters.CustomQuadWrapperAlt
import app.availability.adapters.CustomTripleWrapper
import app.availability.adapters.RoomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the RoomType fragment by index in RoomType.fields order. Every field is required, and the
 * rooms, photos and rates lists are read item by item through the fragment's list readers.
 */
object RoomTypeReader : Function1<ResponseReader, RoomType> {
    override fun invoke(reader: ResponseReader): RoomType = RoomType(
        reader.readString(RoomType.fields[0])!!,
        reader.readCustomType<String>(RoomType.fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(RoomType.fields[2])!!,
        reader.readString(RoomType.fields[3])!!,
        reader.readList(RoomType.fields[4], CustomTripleWrapper)!!.map { it!! },
        reader.readList(RoomType.fields[5], CustomQuadWrapper)!!.map { it!! },
        reader.readList(RoomType.fields[6], CustomQuadWrapperAlt)!!.map { it!! },
        reader.readInt(RoomType.fields[7])!!,
        reader.readInt(RoomType.fields[8])!!,
        reader.readInt(RoomType.fields[9])!!,
        reader.readInt(RoomType.fields[10])!!
    )
}
