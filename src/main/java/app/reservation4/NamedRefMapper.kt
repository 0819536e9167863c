/*
 * Decodes the LhPropertyReservation object of the property reservation query, reading its fields
 * in RESPONSE_FIELDS order.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

object NamedRefMapper : Function1<ResponseReader, LhPropertyReservationQuery.LhPropertyReservation> {
    override fun invoke(reader: ResponseReader): LhPropertyReservationQuery.LhPropertyReservation {
        val fs = LhPropertyReservationQuery.LhPropertyReservation.RESPONSE_FIELDS
        // Field 0 is the typename and field 1 the nested reservation, built by NestedRefMapper;
        // the non-null casts throw if either is null.
        return LhPropertyReservationQuery.LhPropertyReservation(reader.readString(fs[0]) as kotlin.String,reader.readObject(fs[1], NestedRefMapper) as app.reservation4.LhPropertyReservationQuery.Reservation)
    }
}
