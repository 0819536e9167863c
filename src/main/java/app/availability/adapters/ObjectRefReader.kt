package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object ObjectRefReader: Function1<ResponseReader.ListItemReader, Reservation.Refund> {
    /**
     * Casting a null list item to Reservation.Refund throws, so null entries fail.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(ShortItemReader) as Reservation.Refund
}
