/*
 * Builds a shared RoomAvailability from three fields read in FIELDS order: the typename, a
 * custom-typed value and a required integer.
 */
package app.reservation4

import app.availability.adapters.RoomAvailability
import com.apollographql.apollo.api.internal.ResponseReader
import readers.ResponseReaderInts

object ScoreMapper : Function1<ResponseReader, RoomAvailability> {
    override fun invoke(reader: ResponseReader): RoomAvailability {
        val fs = RoomAvailability.FIELDS
        val typename = reader.readString(fs[0]) as kotlin.String
        // The !! makes a null custom value fail here, before the constructor is reached.
        val customValue = reader.readCustomType<Any>(fs[1] as com.apollographql.apollo.api.ResponseField.CustomTypeField)!!
        // The third field goes through the ResponseReaderInts helper rather than a plain reader
        // call.
        val number = ResponseReaderInts.readRequiredInt(reader, fs[2])
        return RoomAvailability(typename,customValue,number)
    }
}
