package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.Reservation

/**
 * The reservation fragment must be present. A null result from the fragment read throws, so
 * callers never see an empty Fragments.
 */
object OptionalFragmentMapper : (ResponseReader) -> ReservationOperation.Reservation {
  override fun invoke(reader: ResponseReader) = ReservationOperation.Reservation(
      __typename = reader.readString(ReservationOperation.Reservation.FIELDS[0])!!,
      fragments = ReservationOperation.Reservation.Fragments(
          reservation = reader.readFragment<Reservation>(ReservationOperation.Reservation.Fragments.FIELDS[0])  {
            NotificationSettingsReader.invoke(it)
          }!!
      )
  )
}
