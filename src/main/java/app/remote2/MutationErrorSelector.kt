/*
 * Returns the reservation fields of an update-reservation mutation result, or null when the update
 * payload is absent.
 */
package app.remote2

import app.reservation4.UpdateReservationMutation

object MutationErrorSelector :
	Function1<UpdateReservationMutation.Data, UpdateReservationMutation.ReservationFields?> {
	override fun invoke(data: UpdateReservationMutation.Data) =
		data.lhUpdateReservation?.reservation
}
