package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * All four strings are required, and a null from the reader throws NullPointerException.
 */
internal val ReservationFieldsReader: (ResponseReader) -> UpdateReservationMutation.ReservationFields = {
    reader ->
  UpdateReservationMutation.ReservationFields(

      __typename = reader.readString(UpdateReservationMutation.ReservationFields.FIELDS[0],)!!,

      checkInDate = reader.readString(UpdateReservationMutation.ReservationFields.FIELDS[1],)!!,

      checkOutDate = reader.readString(UpdateReservationMutation.ReservationFields.FIELDS[2],)!!,

      status = reader.readString(UpdateReservationMutation.ReservationFields.FIELDS[3],)!!,
  )
}
