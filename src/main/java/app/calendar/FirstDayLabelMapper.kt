/*
 * Maps a calendar state to its first day formatted as D_MMM_YYYY, using the current date when no
 * window start is set.
 */
package app.calendar

import androidx.arch.core.util.Function
import app.util.date.DateFormat2
import app.util.date.format
import java.util.Calendar

class FirstDayLabelMapper : Function<CalendarState, String> {
    override fun apply(input: CalendarState): String {
        return (input.calendarData.firstDay ?: Calendar.getInstance()).format(DateFormat2.D_MMM_YYYY)
    }
}
