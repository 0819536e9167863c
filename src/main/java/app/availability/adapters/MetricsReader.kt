/*
 * Builds a Reservation.Totals1 from sixteen response fields read in FIELDS order: a string,
 * thirteen doubles, a boolean and a final double.
 */
package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The arguments line up with both the FIELDS indexes and the constructor's positional parameters,
 * so reordering either one alone shifts values into the wrong properties.
 */
object MetricsReader : Function1<ResponseReader, Reservation.Totals1> {
    override fun invoke(reader: ResponseReader): Reservation.Totals1 {
        // Every field is forced non-null, so a response missing any of the sixteen values throws
        // instead of producing a partial Totals1.
        return Reservation.Totals1(
            reader.readString(Reservation.Totals1.FIELDS[0])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[1])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[2])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[3])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[4])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[5])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[6])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[7])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[8])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[9])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[10])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[11])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[12])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[13])!!,
            reader.readBoolean(Reservation.Totals1.FIELDS[14])!!,
            reader.readDouble(Reservation.Totals1.FIELDS[15])!!
        )
    }
}
