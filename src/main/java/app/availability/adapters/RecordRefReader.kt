/*
 * Adapts RecordReader to list elements by decoding each item as a nested object into a
 * Reservation.Payment.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object RecordRefReader : Function1<ResponseReader.ListItemReader, Reservation.Payment> {
    override fun invoke(reader: ResponseReader.ListItemReader): Reservation.Payment = reader.readObject(RecordReader)
}
