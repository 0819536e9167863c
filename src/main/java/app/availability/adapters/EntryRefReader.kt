/*
 * Adapts EntryReader to list elements by reading each item as a nested object and decoding it into
 * a Reservation.Extra.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object EntryRefReader : Function1<ResponseReader.ListItemReader, Reservation.Extra> {
    override fun invoke(reader: ResponseReader.ListItemReader): Reservation.Extra = reader.readObject(EntryReader)
}
