package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader
import app.filter.PartyType

object DetailReader : Function1<ResponseReader, Reservation.BuyerDetails2> {
    override fun invoke(reader: ResponseReader): Reservation.BuyerDetails2 {
        return Reservation.BuyerDetails2(
            reader.readString(Reservation.BuyerDetails2.FIELDS[0])!!,
            reader.readString(Reservation.BuyerDetails2.FIELDS[1])?.let { PartyType.fromRawValue(it) },
            reader.readString(Reservation.BuyerDetails2.FIELDS[2]),
            reader.readString(Reservation.BuyerDetails2.FIELDS[3]),
            reader.readString(Reservation.BuyerDetails2.FIELDS[4]),
            reader.readString(Reservation.BuyerDetails2.FIELDS[5])
        )
    }
}
