/*
 * Reads the reservation-calculation payload from a calculation query result, the same extraction
 * GuestListSelector performs.
 */
package app.remote2

import app.reservation4.LhReservationCalculationQuery

object RateListSelector :
	Function1<LhReservationCalculationQuery.Data, LhReservationCalculationQuery.LhReservationCalculation> {
	override fun invoke(data: LhReservationCalculationQuery.Data) =
		data.lhReservationCalculation
}
