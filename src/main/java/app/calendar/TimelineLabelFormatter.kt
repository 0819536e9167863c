/*
 * Produces the header labels for a TimelineView: a day-of-month number and an upper-cased weekday
 * name. Whether the weekday is shortened depends on how many columns the timeline currently shows.
 */
package app.calendar

import app.timeline2.SelectionState
import app.util.date.DateFormat2
import app.util.date.format
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.timelineview.TimelineView
import java.util.Calendar
import java.util.Locale

class TimelineLabelFormatter(private val timeline: TimelineView): SelectionState {

    /**
     * Calendar.DATE is the day of the month, so the 7th gives "7".
     */
    override fun formatDay(date: Calendar) = date.get(Calendar.DATE).toString()

    override fun formatWeekday(date: Calendar): String {
        val formatter = date.time.format(DateFormat2.EEE)
        // When a whole week is visible only the first letter of the weekday is shown.
        val isWeekView = timeline.td.visibleColumns == timeline.resources.getInteger(R.integer.number_of_days_in_week)
        // For a formatted name Tue, week view gives T and any other column count gives TUE.
        return (if (isWeekView) formatter[0].toString() else formatter).uppercase(Locale.getDefault())
    }
}
