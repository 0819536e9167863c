/*
 * Reducer returning a copy whose calendarData.firstDay is the given Calendar, everything else
 * kept.
 */
package app.calendar

import java.util.Calendar

class SetCalendarDate(private val calendar: Calendar) : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState =
        state.copy(calendarData = state.calendarData.copy(firstDay = calendar))
}
