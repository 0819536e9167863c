package app.reservation4

val UpdateReservationResultReader: (b7.l_2) -> UpdateReservationMutation.LhUpdateReservation = {
    reader ->
    UpdateReservationMutation.LhUpdateReservation(
            __typename = reader.h(UpdateReservationMutation.LhUpdateReservation.FIELDS[0])!!,
        reservation = reader.d(UpdateReservationMutation.LhUpdateReservation.FIELDS[1], ReservationFieldsReader)!!,
     )
}
