/*
 * Returns a copy of the given DraftReservation whose extras are replaced by the stored list.
 */
package app.reservation

import app.draft2.DraftExtra
import app.draft2.DraftReservation

internal class DraftReservationUpdate(
    private val rooms:  List<DraftExtra>
) : (DraftReservation) -> DraftReservation {

    override fun invoke(res: DraftReservation) = res.copy(extras = rooms)
}
