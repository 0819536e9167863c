package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.CardType
import app.filter.PaymentMethod

object RecordReader : Function1<ResponseReader, Reservation.Payment2> {
    override fun invoke(reader: ResponseReader): Reservation.Payment2 {
        // Only FIELDS[0], [2] and [3] are required. The custom scalar at FIELDS[1] and all later
        // fields may be null. Payment method and card type strings go through fromRawValue only
        // when present. The FIELDS[10] refund list may be absent, but each element must be
        // non-null or the map throws.
        return Reservation.Payment2(
            reader.readString(Reservation.Payment2.FIELDS[0])!!,
            reader.readCustomType<String>(Reservation.Payment2.FIELDS[1] as ResponseField.CustomTypeField),
            reader.readDouble(Reservation.Payment2.FIELDS[2])!!,
            reader.readDouble(Reservation.Payment2.FIELDS[3])!!,
            reader.readDouble(Reservation.Payment2.FIELDS[4]),
            reader.readDouble(Reservation.Payment2.FIELDS[5]),
            reader.readString(Reservation.Payment2.FIELDS[6]),
            reader.readString(Reservation.Payment2.FIELDS[7])?.let { PaymentMethod.fromRawValue(it) },
            reader.readString(Reservation.Payment2.FIELDS[8])?.let { CardType.fromRawValue(it) },
            reader.readBoolean(Reservation.Payment2.FIELDS[9]),
            reader.readList(Reservation.Payment2.FIELDS[10], RefundRefReader)?.map { it!! },
            reader.readString(Reservation.Payment2.FIELDS[11]),
            reader.readString(Reservation.Payment2.FIELDS[12]),
            reader.readString(Reservation.Payment2.FIELDS[13]),
            reader.readBoolean(Reservation.Payment2.FIELDS[14]),
            reader.readBoolean(Reservation.Payment2.FIELDS[15]),
            reader.readBoolean(Reservation.Payment2.FIELDS[16]),
            reader.readDouble(Reservation.Payment2.FIELDS[17])
        )
    }
}
