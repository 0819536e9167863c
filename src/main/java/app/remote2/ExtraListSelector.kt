/*
 * Maps a property-reservations query result to its top-level payload, declared non-null with no
 * checks.
 */
package app.remote2

import app.reservation4.LhPropertyReservationsQuery

object ExtraListSelector :
	Function1<LhPropertyReservationsQuery.Data, LhPropertyReservationsQuery.LhPropertyReservations> {
	override fun invoke(data: LhPropertyReservationsQuery.Data) = data.lhPropertyReservations
}
