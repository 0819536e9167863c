/*
 * Builds a Reservation.CardsOnFile from six response fields. The second field is read as a custom
 * scalar String and the third is mapped to a CardType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType

object LinkReader : Function1<ResponseReader, Reservation.CardsOnFile> {
    override fun invoke(reader: ResponseReader): Reservation.CardsOnFile {
        // The first two fields are forced non-null and throw if absent. The CardType is derived
        // only from a non-null string, and the remaining string and boolean fields may be null.
        return Reservation.CardsOnFile(
            reader.readString(Reservation.CardsOnFile.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.CardsOnFile.FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.CardsOnFile.FIELDS[2])?.let { CardType.fromRawValue(it) },
            reader.readString(Reservation.CardsOnFile.FIELDS[3]),
            reader.readString(Reservation.CardsOnFile.FIELDS[4]),
            reader.readBoolean(Reservation.CardsOnFile.FIELDS[5])
        )
    }
}
