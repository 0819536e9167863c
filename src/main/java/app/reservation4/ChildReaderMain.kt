/*
 * Delegates to Reservation.Mapper to build a shared Reservation from a reader; TertiaryRefMapper
 * uses it for its fragment.
 */
package app.reservation4

import app.availability.adapters.Reservation
import com.apollographql.apollo.api.internal.ResponseReader

object ChildReaderMain : Function1<ResponseReader, Reservation> {
    override fun invoke(reader: ResponseReader): Reservation {
        val fs = Reservation.FIELDS
        return Reservation.Mapper.map(reader)
    }
}
