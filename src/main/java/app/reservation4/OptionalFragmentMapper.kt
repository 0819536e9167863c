/*
 * Reads a SendReservationSummaryEmailMutation.Reservation that carries the shared Reservation
 * fragment.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.Reservation

object OptionalFragmentMapper : (ResponseReader) -> SendReservationSummaryEmailMutation.Reservation {
  override fun invoke(reader: ResponseReader) = SendReservationSummaryEmailMutation.Reservation(
      __typename = reader.readString(SendReservationSummaryEmailMutation.Reservation.FIELDS[0])!!,
      fragments = SendReservationSummaryEmailMutation.Reservation.Fragments(
          reservation = reader.readFragment<Reservation>(SendReservationSummaryEmailMutation.Reservation.Fragments.FIELDS[0])  {
            // The fragment is parsed by NotificationSettingsReader, which delegates to
            // Reservation.Mapper, and the !! afterwards makes a missing fragment throw.
            NotificationSettingsReader.invoke(it)
          }!!
      )
  )
}
