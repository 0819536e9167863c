/*
 * Reducer copying the state with calendarData.daysCount replaced by count.
 */
package app.calendar

class SetDaysCount(private val count: Int) : (CalendarState) -> CalendarState {
    override fun invoke(state: CalendarState): CalendarState =
        state.copy(calendarData = state.calendarData.copy(daysCount = count))
}
