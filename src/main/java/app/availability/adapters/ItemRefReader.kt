/*
 * Adapts ItemModelReader to list elements by decoding each item as a nested object into a
 * Reservation.Room.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object ItemRefReader : Function1<ResponseReader.ListItemReader, Reservation.Room> {
    override fun invoke(reader: ResponseReader.ListItemReader): Reservation.Room = reader.readObject(ItemModelReader)
}
