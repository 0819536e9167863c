/*
 * Handles a click by first logging the mob_calendar_today analytics event, then updating the
 * fragment's view model state with a NotifyCalendarCallback wrapping a new DayScrollListener and
 * ToCalendarState.
 */
package app.calendar

import analytics.Event
import com.torvino.reservation.fragment.CalendarFragment

class CalendarTodayClickListener(private val fragment: CalendarFragment) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val viewModel = fragment.viewModel
        val scrollListener = CalendarFragment.DayScrollListener(fragment)
        viewModel.analytics.onWhatsNew(Event(name = "mob_calendar_today"))
        viewModel.viewState.update(NotifyCalendarCallback(scrollListener), ToCalendarState)
    }
}
