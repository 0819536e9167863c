/*
 * Reads each Reservation.Guest1 list element through TripleStringReader, and a null element makes
 * the cast throw.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object TripleStringObjectReader: Function1<ResponseReader.ListItemReader, Reservation.Guest1> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(TripleStringReader) as Reservation.Guest1
}
