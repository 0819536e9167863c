/*
 * Builds a Reservation.Guest from ten string fields read in FIELDS order.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object ProfileReader : Function1<ResponseReader, Reservation.Guest> {
    override fun invoke(reader: ResponseReader): Reservation.Guest {
        // Only the first field is forced non-null and throws if absent. The other nine pass
        // through as nullable strings, so a missing value becomes null rather than an empty
        // string.
        return Reservation.Guest(
            reader.readString(Reservation.Guest.FIELDS[0])!!,
            reader.readString(Reservation.Guest.FIELDS[1]),
            reader.readString(Reservation.Guest.FIELDS[2]),
            reader.readString(Reservation.Guest.FIELDS[3]),
            reader.readString(Reservation.Guest.FIELDS[4]),
            reader.readString(Reservation.Guest.FIELDS[5]),
            reader.readString(Reservation.Guest.FIELDS[6]),
            reader.readString(Reservation.Guest.FIELDS[7]),
            reader.readString(Reservation.Guest.FIELDS[8]),
            reader.readString(Reservation.Guest.FIELDS[9])
        )
    }
}
