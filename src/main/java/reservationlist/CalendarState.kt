/*
 * Holds the immutable view data of a reservation calendar: its first visible day, today, the
 * loaded reservations, a status filter, per-category visibility flags and a refresh flag, which
 * action objects replace through copy.
 */
package reservationlist

import android.content.res.Resources
import app.reservation.model.Reservation
import java.util.Calendar

class CalendarState(
    resources: Resources,
) {
    /**
     * The reservations field stays null until a list has been set.
     */
    data class Data(
        val calendarData: CalendarData,
        val today: Calendar,
        val reservations: List<Reservation>?,
        val filter: Reservation.Status?,
        val showCheckOuts: Boolean,
        val showCheckIns: Boolean,
        val showCheckedOuts: Boolean,
        val showStayThrough: Boolean,
        val showNoShow: Boolean,
        val showCancelled: Boolean,
        val isRefreshing: Boolean,
    )
    data class CalendarData(
        val firstDayOfCalendar: Calendar
    )
}
