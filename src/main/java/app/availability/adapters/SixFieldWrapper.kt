package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object SixFieldWrapper: Function1<ResponseReader.ListItemReader, Reservation.Percentage> {
    /**
     * Reads one Reservation.Percentage list element; a null element throws on the cast.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(SixFieldReader) as Reservation.Percentage
}
