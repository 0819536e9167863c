package app.availability.adapters

import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.internal.ResponseReader

object StringTwoDoublesReader: Function1<ResponseReader, Reservation.Totals> {
    override fun invoke(reader: ResponseReader): Reservation.Totals {
        // The indices must match the order in Reservation.Totals.FIELDS, and a null FIELDS[0] throws through
        // !!.
        return Reservation.Totals(reader.readString(Reservation.Totals.FIELDS[0])!!, ResponseReaderUtils.readDouble(reader, Reservation.Totals.FIELDS[1]), ResponseReaderUtils.readDouble(reader, Reservation.Totals.FIELDS[2]))
    }
}
