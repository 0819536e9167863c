package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ItemModelReader : Function1<ResponseReader, Reservation.Room2> {
    override fun invoke(reader: ResponseReader): Reservation.Room2 {
        // FIELDS[1] and [2] are optional. Everything from FIELDS[3] through FIELDS[14] is required
        // and throws when null, including the two custom scalars decoded as String. The FIELDS[15]
        // list must be present. The nested objects at FIELDS[16] and [17] may be null.
        return Reservation.Room2(
            reader.readString(Reservation.Room2.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.Room2.FIELDS[1] as ResponseField.CustomTypeField),
            reader.readString(Reservation.Room2.FIELDS[2]),
            reader.readCustomType<String>(Reservation.Room2.FIELDS[3] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.Room2.FIELDS[4])!!,
            reader.readCustomType<String>(Reservation.Room2.FIELDS[5] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.Room2.FIELDS[6])!!,
            reader.readString(Reservation.Room2.FIELDS[7])!!,
            reader.readString(Reservation.Room2.FIELDS[8])!!,
            reader.readInt(Reservation.Room2.FIELDS[9])!!,
            reader.readInt(Reservation.Room2.FIELDS[10])!!,
            reader.readInt(Reservation.Room2.FIELDS[11])!!,
            reader.readInt(Reservation.Room2.FIELDS[12])!!,
            reader.readInt(Reservation.Room2.FIELDS[13])!!,
            reader.readInt(Reservation.Room2.FIELDS[14])!!,
            reader.readList(Reservation.Room2.FIELDS[15], RoomItemRefReader)!!,
            reader.readObject(Reservation.Room2.FIELDS[16], RoomRateReader),
            reader.readObject(Reservation.Room2.FIELDS[17], TotalsReader)
        )
    }
}
