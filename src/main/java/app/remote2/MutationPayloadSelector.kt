/*
 * Returns the reservation fields of an update-reservation mutation result, or null;
 * MutationErrorSelector does the same.
 */
package app.remote2

import app.reservation4.UpdateReservationMutation

object MutationPayloadSelector :
	Function1<UpdateReservationMutation.Data, UpdateReservationMutation.ReservationFields?> {
	override fun invoke(data: UpdateReservationMutation.Data) =
		data.lhUpdateReservation?.reservation
}
