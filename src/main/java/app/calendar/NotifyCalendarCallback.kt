package app.calendar

import java.util.Calendar

/**
 * Passes the calendar's first day to [callback], when both are set.
 */
class NotifyCalendarCallback(private val callback: ((Calendar) -> Unit)?) : (CalendarState) -> Unit {
    override fun invoke(state: CalendarState) {
        // A null callback or a null first day leaves this a no-op.
        val listener = callback ?: return
        val now = state.calendarData.firstDay ?: return
        listener(now)
    }
}
