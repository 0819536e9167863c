/*
 * State transform that puts a non-null reservation list into a copy of the state.
 */
package reservationlist

import app.reservation.model.Reservation

class SetReservationsAction(
    private val reservations: List<Reservation>
) : ((CalendarState.Data) -> CalendarState.Data) {

    /**
     * All other fields are carried over unchanged, and any earlier list is replaced outright
     * rather than merged.
     */
    override fun invoke(viewData: CalendarState.Data): CalendarState.Data {
        return viewData.copy(
            reservations = reservations
        )
    }
}
