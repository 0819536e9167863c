package app.reservation4

import app.availability.adapters.Reservation
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Wraps Reservation.Mapper.map as a Function1 for use as a reader lambda.
 */
internal object ReservationDataMapper : Function1<ResponseReader, Reservation> {
  override fun invoke(reader: ResponseReader): Reservation = Reservation.Mapper.map(reader)
}
