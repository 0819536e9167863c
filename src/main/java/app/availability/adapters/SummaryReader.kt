/*
 * Builds a Reservation.AcceptedCardType from five response fields. The second field is read as a
 * custom scalar String and the third is mapped to a CardType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType

object SummaryReader : Function1<ResponseReader, Reservation.AcceptedCardType> {
    override fun invoke(reader: ResponseReader): Reservation.AcceptedCardType {
        // The first two fields are forced non-null, and the cast requires FIELDS[1] to be a
        // CustomTypeField. The remaining three fields may be null.
        return Reservation.AcceptedCardType(
            reader.readString(Reservation.AcceptedCardType.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.AcceptedCardType.FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readString(Reservation.AcceptedCardType.FIELDS[2])?.let { CardType.fromRawValue(it) },
            reader.readString(Reservation.AcceptedCardType.FIELDS[3]),
            reader.readDouble(Reservation.AcceptedCardType.FIELDS[4])
        )
    }
}
