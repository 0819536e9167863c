/*
 * Adapts SummaryReader to list elements by decoding each item as a nested object into a
 * Reservation.AcceptedCardType.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object SummaryRefReader : Function1<ResponseReader.ListItemReader, Reservation.AcceptedCardType> {
    override fun invoke(reader: ResponseReader.ListItemReader): Reservation.AcceptedCardType = reader.readObject(SummaryReader)
}
