package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType

object LinkReader : Function1<ResponseReader, Reservation.CardOnFile> {
    override fun invoke(reader: ResponseReader): Reservation.CardOnFile {
        // The cast assumes FIELDS[1] is declared as a custom scalar; it must also be non-null. The
        // card type is converted only when present, and the last string and the Boolean may be
        // null.
        return Reservation.CardOnFile(
            reader.readString(Reservation.CardOnFile.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.CardOnFile.FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.CardOnFile.FIELDS[2])?.let { CardType.fromRawValue(it) },
            reader.readString(Reservation.CardOnFile.FIELDS[3]),
            reader.readString(Reservation.CardOnFile.FIELDS[4]),
            reader.readBoolean(Reservation.CardOnFile.FIELDS[5])
        )
    }
}
