/*
 * Builds a Reservation.Payment from eighteen response fields in FIELDS order. It decodes one
 * custom scalar to String, maps two strings to PaymentMethod and CardType, and reads a nested list
 * through ObjectRefReader.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType
import app.filter.PaymentMethod

object RecordReader : Function1<ResponseReader, Reservation.Payment> {
    override fun invoke(reader: ResponseReader): Reservation.Payment {
        // Fields 0, 2 and 3 are forced non-null and throw if absent; all other fields, including
        // the custom scalar at 1, may be null. The list at index 10 stays null when absent, but a
        // present list with a null element throws. The enum mappings run only on non-null strings.
        return Reservation.Payment(
            reader.readString(Reservation.Payment.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.Payment.FIELDS[1] as ResponseField.CustomTypeField),
            reader.readDouble(Reservation.Payment.FIELDS[2])!!,
            reader.readDouble(Reservation.Payment.FIELDS[3])!!,
            reader.readDouble(Reservation.Payment.FIELDS[4]),
            reader.readDouble(Reservation.Payment.FIELDS[5]),
            reader.readString(Reservation.Payment.FIELDS[6]),
            reader.readString(Reservation.Payment.FIELDS[7])?.let { PaymentMethod.fromRawValue(it) },
            reader.readString(Reservation.Payment.FIELDS[8])?.let { CardType.fromRawValue(it) },
            reader.readBoolean(Reservation.Payment.FIELDS[9]),
            reader.readList(Reservation.Payment.FIELDS[10], ObjectRefReader)?.map { it!! },
            reader.readString(Reservation.Payment.FIELDS[11]),
            reader.readString(Reservation.Payment.FIELDS[12]),
            reader.readString(Reservation.Payment.FIELDS[13]),
            reader.readBoolean(Reservation.Payment.FIELDS[14]),
            reader.readBoolean(Reservation.Payment.FIELDS[15]),
            reader.readBoolean(Reservation.Payment.FIELDS[16]),
            reader.readDouble(Reservation.Payment.FIELDS[17])
        )
    }
}
