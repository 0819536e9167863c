/*
 * Builds LhUpdateReservation from its typename and its reservation object, the latter read through
 * ReservationFieldsReader. A null in either field throws.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
val UpdateReservationResultReader: (ResponseReader) -> UpdateReservationMutation.LhUpdateReservation = {
    reader ->
    UpdateReservationMutation.LhUpdateReservation(
            __typename = reader.readString(UpdateReservationMutation.LhUpdateReservation.FIELDS[0])!!,
        reservation = reader.readObject(UpdateReservationMutation.LhUpdateReservation.FIELDS[1], ReservationFieldsReader)!!,
     )
}
