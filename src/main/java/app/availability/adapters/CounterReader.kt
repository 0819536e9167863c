/*
 * Builds a Reservation.PrimaryContact from a GraphQL response by reading three string fields in
 * the order of its FIELDS array.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CounterReader : Function1<ResponseReader, Reservation.PrimaryContact> {
    override fun invoke(reader: ResponseReader): Reservation.PrimaryContact {
        // Only the first field is forced non-null and throws if it is absent; the other two may
        // stay null.
        return Reservation.PrimaryContact(
            reader.readString(Reservation.PrimaryContact.FIELDS[0])!!,
            reader.readString(Reservation.PrimaryContact.FIELDS[1]),
            reader.readString(Reservation.PrimaryContact.FIELDS[2])
        )
    }
}
