/*
 * Decodes the reservation nested under LhPropertyReservation into a typename and a Fragments
 * wrapper holding a shared Reservation built by ChildReader.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object NestedRefMapper : Function1<ResponseReader, LhPropertyReservationQuery.Reservation> {
    override fun invoke(reader: ResponseReader): LhPropertyReservationQuery.Reservation {
        val fs = LhPropertyReservationQuery.Reservation.RESPONSE_FIELDS
        // The fragment is read with the first entry of Fragments.RESPONSE_FIELDS, not with the
        // reservation's own field list, and the casts throw on null.
        return LhPropertyReservationQuery.Reservation(reader.readString(fs[0]) as kotlin.String,app.reservation4.LhPropertyReservationQuery.Reservation.Fragments(reader.readFragment(app.reservation4.LhPropertyReservationQuery.Reservation.Fragments.RESPONSE_FIELDS[0], ChildReader) as app.availability.adapters.Reservation))
    }
}
