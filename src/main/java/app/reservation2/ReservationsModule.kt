/*
 * Nests a Data value that pairs an optional reservation list with a filter status that defaults to
 * UNKNOWN.
 */
package app.reservation2

import android.content.res.Resources
import app.reservation.model.Reservation

class ReservationsModule(resources: Resources) {

    data class Data(
        val reservations: List<Reservation>? = null,
        val filter: Reservation.Status? = Reservation.Status.UNKNOWN
    )
}
