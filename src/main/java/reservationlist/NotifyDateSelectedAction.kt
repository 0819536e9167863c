/*
 * Reports the calendar's first visible day through an optional callback.
 */
package reservationlist

import java.util.Calendar

class NotifyDateSelectedAction(
    private val onDateSelected: ((Calendar) -> Unit)?
) : ((CalendarState.Data) -> Unit) {

    /**
     * With a null callback the call does nothing, and the state is never changed.
     */
    override fun invoke(state: CalendarState.Data) {
        onDateSelected?.invoke(
            state.calendarData.firstDayOfCalendar,
        )
    }
}
