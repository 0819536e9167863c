package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
val UpdateReservationResultReader: (ResponseReader) -> UpdateReservationMutation.LhUpdateReservation = {
    reader ->
    UpdateReservationMutation.LhUpdateReservation(
            __typename = reader.h(UpdateReservationMutation.LhUpdateReservation.FIELDS[0])!!,
        reservation = reader.d(UpdateReservationMutation.LhUpdateReservation.FIELDS[1], ReservationFieldsReader)!!,
     )
}
