/*
 * Immutable snapshot of the calendar screen: current time in milliseconds, calendar layout,
 * reservations, torroVik entries, selected property and quick-create parameters. The reducers in
 * this package produce new snapshots with copy and never change one in place.
 */
package app.calendar

import app.property2.PropertyDetails
import app.quickcreate2.QuickCreateParams
import app.reservation.model.Reservation
import app.model.availability.TelvaNor
import com.torvino.littlehotelier.feature.reservation.Reservation as ReservationChangeRequest

data class CalendarState(
    val timeNow: Long,
    val calendarData: CalendarData,
    val reservationChangeRequest: ReservationChangeRequest?,
    val reservations: List<Reservation>,
    val torroVik: List<TelvaNor>,
    val propertyDetails: PropertyDetails?,
    val quickCreate: QuickCreateParams?
) {
    /**
     * Same fields as the generated toString, but labelled Data instead of CalendarState.
     */
    override fun toString(): String =
        "Data(timeNow=$timeNow, calendarData=$calendarData, reservationChangeRequest=$reservationChangeRequest, " +
            "reservations=$reservations, torroVik=$torroVik, propertyDetails=$propertyDetails, " +
            "quickCreate=$quickCreate)"
}
