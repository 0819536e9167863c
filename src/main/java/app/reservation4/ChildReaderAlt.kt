/*
 * Builds a shared Reservation from a response reader by delegating to Reservation.Mapper;
 * SecondaryRefMapper passes it to readFragment.
 */
package app.reservation4

import app.availability.adapters.Reservation
import com.apollographql.apollo.api.internal.ResponseReader

object ChildReaderAlt : Function1<ResponseReader, Reservation> {
    override fun invoke(reader: ResponseReader): Reservation {
        val fs = Reservation.FIELDS
        return Reservation.Mapper.map(reader)
    }
}
