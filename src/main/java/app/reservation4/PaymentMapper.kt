package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Both __typename and the Reservation fragment are forced with !!. A missing value throws
 * NullPointerException rather than producing a partial Reservation.
 */
public object PaymentMapper : (ResponseReader) -> SendReservationUpdateEmailMutation.Reservation {
    override fun invoke(reader: ResponseReader): SendReservationUpdateEmailMutation.Reservation =
        SendReservationUpdateEmailMutation.Reservation(
            __typename = reader.readString(SendReservationUpdateEmailMutation.Reservation.FIELDS[0])!!,
            fragments =
            SendReservationUpdateEmailMutation.Reservation.Fragments(
                reservation =
                reader.readFragment(SendReservationUpdateEmailMutation.Reservation.Fragments.FIELDS[0],
                    PaymentDetailsMapper
                )!!
            )
        )
}
