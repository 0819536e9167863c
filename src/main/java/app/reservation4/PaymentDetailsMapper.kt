/*
 * Lets Reservation.Mapper be passed wherever a ResponseReader function is expected, handing the
 * whole read to it.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import app.availability.adapters.Reservation

object PaymentDetailsMapper : Function1<ResponseReader, Reservation> {
  override fun invoke(reader: ResponseReader): Reservation
      = Reservation.Mapper.map(reader)
}
