/*
 * Passes the state's firstDay to the callback. It does nothing when the callback or firstDay is
 * null.
 */
package app.calendar

import java.util.Calendar

class OnDateSelected(private val onDateSelected: ((Calendar) -> Unit)?) : (CalendarState) -> Unit {
    override fun invoke(state: CalendarState) {
        state.calendarData.firstDay?.also(onDateSelected ?: return)
    }
}
