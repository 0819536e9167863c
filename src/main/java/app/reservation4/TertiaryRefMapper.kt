/*
 * Decodes the reservation nested in the create-reservation result that PrimaryRefMapper reads: a
 * typename plus a Fragments wrapper holding a shared Reservation.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object TertiaryRefMapper : Function1<ResponseReader, LhCreateReservationMutation.Reservation> {
    override fun invoke(reader: ResponseReader): LhCreateReservationMutation.Reservation {
        val fs = LhCreateReservationMutation.Reservation.FIELDS
        // ChildReaderMain builds the fragment, which is read under the first entry of
        // Fragments.FIELDS.
        return LhCreateReservationMutation.Reservation(reader.readString(fs[0]) as kotlin.String,app.reservation4.LhCreateReservationMutation.Reservation.Fragments(reader.readFragment(app.reservation4.LhCreateReservationMutation.Reservation.Fragments.FIELDS[0], ChildReaderMain) as app.availability.adapters.Reservation))
    }
}
