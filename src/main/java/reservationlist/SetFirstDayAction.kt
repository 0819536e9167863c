/*
 * State transform that returns a copy whose nested calendar data holds the given first day.
 */
package reservationlist

import java.util.Calendar

class SetFirstDayAction(
    private val calendar: Calendar,
) : ((CalendarState.Data) -> CalendarState.Data) {

    /**
     * Both data classes are copied, so the input state is left unchanged and keeps the same
     * Calendar reference.
     */
    override fun invoke(state: CalendarState.Data): CalendarState.Data {
        return state.copy(
            calendarData = state.calendarData.copy(
                firstDayOfCalendar = calendar,
            )
        )
    }
}
