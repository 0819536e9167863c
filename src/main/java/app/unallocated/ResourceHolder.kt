/*
 * Holds Android Resources and nests Data, an immutable state of dates, a room type and an optional
 * reservations list.
 */
package app.unallocated

import android.content.res.Resources
import app.reservation.model.Reservation
import java.util.Calendar

class ResourceHolder(val resources: Resources) {

    data class Data(
        val today: Calendar,
        val from: Calendar,
        val to: Calendar,
        val roomTypeUuid: String,
        val reservations: List<Reservation>?
    )
}
