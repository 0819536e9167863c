package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object CustomBooleanFieldWrapper: Function1<ResponseReader.ListItemReader, Reservation.Fixed> {
    /**
     * Reads one Reservation.Fixed list element; a null element throws on the cast.
     */
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(CustomBooleanFieldReader) as Reservation.Fixed
}
