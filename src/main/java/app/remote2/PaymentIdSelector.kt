/*
 * Extracts the reservation fragment from a create-reservation mutation result, returning null when
 * any nested level is absent.
 */
package app.remote2

import app.reservation4.LhCreateReservationMutation

object PaymentIdSelector :
	Function1<LhCreateReservationMutation.Data, app.availability.adapters.Reservation?> {
	override fun invoke(data: LhCreateReservationMutation.Data) =
		data.lhCreateReservation?.reservation?.fragments?.reservation
}
