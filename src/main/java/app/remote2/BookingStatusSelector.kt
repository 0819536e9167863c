/*
 * Extracts the reservation fragment from a reservation-update-email mutation result, or null when
 * any nested level is absent.
 */
package app.remote2

import app.reservation4.SendReservationUpdateEmailMutation

object BookingStatusSelector :
	Function1<SendReservationUpdateEmailMutation.Data, app.availability.adapters.Reservation?> {
	override fun invoke(data: SendReservationUpdateEmailMutation.Data) =
		data.lhSendReservationEmail?.reservation?.fragments?.reservation
}
