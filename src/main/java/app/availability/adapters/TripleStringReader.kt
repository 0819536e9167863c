/*
 * Builds a Reservation.Guest1 from three string fields, read by index in
 * Reservation.Guest1.FIELDS.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object TripleStringReader: Function1<ResponseReader, Reservation.Guest1> {
    override fun invoke(reader: ResponseReader): Reservation.Guest1 {
        // Only the first string is required, and the other two may stay null.
        return Reservation.Guest1(reader.readString(Reservation.Guest1.FIELDS[0])!!, reader.readString(Reservation.Guest1.FIELDS[1]), reader.readString(Reservation.Guest1.FIELDS[2]))
    }
}
