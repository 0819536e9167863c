/*
 * Reads positions 0 to 3 of LhPropertyReservations.FIELDS, handing filter to CheckInMapper, page
 * to TimeRangeMapper and each reservation to NestedObjectMapper0. Each value is forced with !!, so
 * a null field throws a NullPointerException before construction.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
// Reads the lhPropertyReservations object from a response; list entries must not be null.
object ReservationMapper : (ResponseReader) -> LhPropertyReservationsQuery.LhPropertyReservations
{
  override fun invoke(reader: ResponseReader): LhPropertyReservationsQuery.LhPropertyReservations
  {
    val FIELDS = LhPropertyReservationsQuery.LhPropertyReservations.FIELDS
    val __typename = reader.readString(FIELDS[0])!!
    val filter = reader.readObject(FIELDS[1], CheckInMapper)!!
    val page = reader.readObject(FIELDS[2], TimeRangeMapper)!!
    val reservations =
        reader.readList(FIELDS[3], NestedObjectMapper0)!!.map {
            // A list such as [r1, null] throws here, so the result never holds a null reservation.
            it!!
        }
    return LhPropertyReservationsQuery.LhPropertyReservations(__typename, filter, page, reservations)
  }
}
