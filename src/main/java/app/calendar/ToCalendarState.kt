package app.calendar

import java.util.Calendar

object ToCalendarState : (CalendarViewState) -> CalendarViewState {
    /**
     * Sets the first day of the calendar in [state].
     *
     * If [CalendarViewState.activeItem] is `null`, then the calendar is
     * set to null, to hide it. Otherwise it's set to [CalendarViewState.timeNow].
     */
    override fun invoke(state: CalendarViewState): CalendarViewState {
        val calendarData = state.calendarData
        // A null active item clears the first day, hiding the calendar; any other item starts it
        // at timeNow.
        val newFirstDay = when (state.activeItem) {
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
