/*
 * Wraps Reservation.Mapper as a function value so that OptionalFragmentMapper can pass it as its
 * readFragment lambda.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.Reservation

object NotificationSettingsReader : (ResponseReader) -> Reservation {
  override fun invoke(reader: ResponseReader) = Reservation.Mapper.map(reader)
}
