/*
 * Scrolls the fragment's timeline to the given date with the second scrollToDate argument true. It
 * returns early unless timelineContainer is VISIBLE.
 */
package app.calendar

import android.view.View
import com.torvino.reservation.fragment.CalendarFragment
import java.util.Calendar

class ScrollToDate(private val fragment: CalendarFragment) : (Calendar) -> Unit {
    override fun invoke(calendar: Calendar) {
        with(fragment.binding) {
            timelineContainer.visibility.takeIf { it == View.VISIBLE } ?: return
            timelineView.timelineNavigation.scrollToDate(calendar, true)
        }
    }

}
