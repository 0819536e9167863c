package app.calendar

import java.util.Calendar

object ToCalendarState : (CalendarState) -> CalendarState {
    /**
     * Sets the first day of the calendar in [state].
     *
     * If [CalendarState.propertyDetails] is `null`, then the calendar is
     * set to null, to hide it. Otherwise it's set to [CalendarState.timeNow].
     */
    override fun invoke(state: CalendarState): CalendarState {
        val calendarData = state.calendarData
        // A null propertyDetails clears the first day, hiding the calendar; any other item starts it
        // at timeNow.
        val newFirstDay = when (state.propertyDetails) {
            null -> null
            else -> Calendar.getInstance().apply {
                // timeNow is read as epoch milliseconds, the unit timeInMillis takes.
                timeInMillis = state.timeNow
            }
        }
        val newCalendarData = calendarData.copy(
            firstDay = newFirstDay
        )
        return state.copy(
            calendarData = newCalendarData
        )
    }
}
