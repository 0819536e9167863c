/*
 * Maps a single-property-reservation query result to its top-level payload, declared non-null
 * without checks.
 */
package app.remote2

import app.reservation4.LhPropertyReservationQuery

object PropertyListSelector :
	Function1<LhPropertyReservationQuery.Data, LhPropertyReservationQuery.LhPropertyReservation> {
	override fun invoke(data: LhPropertyReservationQuery.Data) =
		data.lhPropertyReservation
}
