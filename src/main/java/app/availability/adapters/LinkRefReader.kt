/*
 * Adapts LinkReader to list elements by decoding each item as a nested object into a
 * Reservation.CardsOnFile.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object LinkRefReader : Function1<ResponseReader.ListItemReader, Reservation.CardsOnFile> {
    override fun invoke(reader: ResponseReader.ListItemReader): Reservation.CardsOnFile = reader.readObject(LinkReader)
}
