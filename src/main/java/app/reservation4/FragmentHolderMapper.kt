/*
 * Reads a LhPropertyReservationsQuery.Reservation whose only payload is the shared Reservation
 * fragment.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.Reservation

object FragmentHolderMapper : (ResponseReader) -> LhPropertyReservationsQuery.Reservation {
  override fun invoke(reader: ResponseReader) = LhPropertyReservationsQuery.Reservation(
      __typename = reader.readString(LhPropertyReservationsQuery.Reservation.FIELDS[0])!!,
      fragments = LhPropertyReservationsQuery.Reservation.Fragments(
          reservation = reader.readFragment<Reservation>(LhPropertyReservationsQuery.Reservation.Fragments.FIELDS[0])  {
            // Fragment parsing is handed to ReservationDataMapper, and the trailing !! makes a
            // missing fragment throw instead of yielding null.
            ReservationDataMapper.invoke(it)
          }!!
      )
  )
}
