/*
 * Decodes the LhCreateReservation result of the create-reservation mutation into a typename and a
 * reservation object built by TertiaryRefMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object PrimaryRefMapper : Function1<ResponseReader, LhCreateReservationMutation.LhCreateReservation> {
    override fun invoke(reader: ResponseReader): LhCreateReservationMutation.LhCreateReservation {
        val fs = LhCreateReservationMutation.LhCreateReservation.FIELDS
        // Casting to non-null types throws if the response lacks either field.
        return LhCreateReservationMutation.LhCreateReservation(reader.readString(fs[0]) as kotlin.String,reader.readObject(fs[1], TertiaryRefMapper) as app.reservation4.LhCreateReservationMutation.Reservation)
    }
}
