/*
 * Builds a Reservation.Room from eighteen response fields in FIELDS order. Three of them are read
 * as custom scalars decoded to String, and nested data is handed to TripleStringObjectReader,
 * CustomQuadFieldReader and StringTwoDoublesReader.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ItemModelReader : Function1<ResponseReader, Reservation.Room> {
    override fun invoke(reader: ResponseReader): Reservation.Room {
        // Fields 1, 3 and 5 are cast to ResponseField.CustomTypeField, so those FIELDS entries
        // must be declared as custom types or the cast throws. Fields 0 and 3 through 15 are
        // forced non-null, while fields 1, 2, 16 and 17 may be null.
        return Reservation.Room(
            reader.readString(Reservation.Room.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.Room.FIELDS[1] as ResponseField.CustomTypeField),
            reader.readString(Reservation.Room.FIELDS[2]),
            reader.readCustomType<String>(Reservation.Room.FIELDS[3] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.Room.FIELDS[4])!!,
            reader.readCustomType<String>(Reservation.Room.FIELDS[5] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.Room.FIELDS[6])!!,
            reader.readString(Reservation.Room.FIELDS[7])!!,
            reader.readString(Reservation.Room.FIELDS[8])!!,
            reader.readInt(Reservation.Room.FIELDS[9])!!,
            reader.readInt(Reservation.Room.FIELDS[10])!!,
            reader.readInt(Reservation.Room.FIELDS[11])!!,
            reader.readInt(Reservation.Room.FIELDS[12])!!,
            reader.readInt(Reservation.Room.FIELDS[13])!!,
            reader.readInt(Reservation.Room.FIELDS[14])!!,
            reader.readList(Reservation.Room.FIELDS[15], TripleStringObjectReader)!!,
            reader.readObject(Reservation.Room.FIELDS[16], CustomQuadFieldReader),
            reader.readObject(Reservation.Room.FIELDS[17], StringTwoDoublesReader)
        )
    }
}
