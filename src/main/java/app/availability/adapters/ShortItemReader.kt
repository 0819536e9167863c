/*
 * Builds a Reservation.Refund from eight response fields, mapping the fifth field to a
 * PaymentMethod and the sixth to a CardType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType
import app.filter.PaymentMethod

object ShortItemReader : Function1<ResponseReader, Reservation.Refund> {
    override fun invoke(reader: ResponseReader): Reservation.Refund {
        // The first three fields (a string, an int and a double) are forced non-null and throw if
        // absent. The enum mappings run only on non-null strings, so missing values stay null.
        return Reservation.Refund(
            reader.readString(Reservation.Refund.FIELDS[0])!!,
            reader.readInt(Reservation.Refund.FIELDS[1])!!,
            reader.readDouble(Reservation.Refund.FIELDS[2])!!,
            reader.readString(Reservation.Refund.FIELDS[3]),
            reader.readString(Reservation.Refund.FIELDS[4])?.let { PaymentMethod.fromRawValue(it) },
            reader.readString(Reservation.Refund.FIELDS[5])?.let { CardType.fromRawValue(it) },
            reader.readBoolean(Reservation.Refund.FIELDS[6]),
            reader.readString(Reservation.Refund.FIELDS[7])
        )
    }
}
