/*
 * Replaces the reservations of a ResourceHolder.Data state with this updater's list, passing
 * today, from, to and roomTypeUuid through unchanged.
 */
package app.unallocated

import app.reservation.model.Reservation

class ReservationsUpdater(private val reservations: List<Reservation>) : (ResourceHolder.Data) -> ResourceHolder.Data {
    override fun invoke(state: ResourceHolder.Data) = state.run {
        ResourceHolder.Data(
            today,
            from,
            to,
            roomTypeUuid,
            reservations = this@ReservationsUpdater.reservations
        )
    }
}
