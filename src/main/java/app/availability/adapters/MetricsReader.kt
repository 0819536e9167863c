package app.availability.adapters

import com.apollographql.apollo.api.internal.ResponseReader

object MetricsReader : Function1<ResponseReader, Reservation.ReservationTotals> {
    override fun invoke(reader: ResponseReader): Reservation.ReservationTotals {
        // Every totals value is required, and a null throws instead of defaulting to zero.
        // FIELDS[14] is a Boolean among the doubles, so indices must follow the FIELDS order
        // exactly.
        return Reservation.ReservationTotals(
            reader.readString(Reservation.ReservationTotals.FIELDS[0])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[1])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[2])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[3])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[4])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[5])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[6])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[7])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[8])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[9])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[10])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[11])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[12])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[13])!!,
            reader.readBoolean(Reservation.ReservationTotals.FIELDS[14])!!,
            reader.readDouble(Reservation.ReservationTotals.FIELDS[15])!!
        )
    }
}
