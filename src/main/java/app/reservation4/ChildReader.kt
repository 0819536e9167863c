/*
 * Builds a shared Reservation from a response reader by handing it to Reservation.Mapper;
 * NestedRefMapper uses it for its fragment.
 */
package app.reservation4

import app.availability.adapters.Reservation
import com.apollographql.apollo.api.internal.ResponseReader

object ChildReader : Function1<ResponseReader, Reservation> {
    override fun invoke(reader: ResponseReader): Reservation {
        val fs = Reservation.FIELDS
        return Reservation.Mapper.map(reader)
    }
}
