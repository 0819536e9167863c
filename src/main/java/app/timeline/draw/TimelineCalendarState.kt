/*
 * Bundles the timeline's layout, paints, view and drawables with a TimelineBinding built from view
 * and data; several properties are alternate names for these same objects.
 */
package app.timeline.draw

import app.timeline.TimelineBinding
import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.UnallocatedDrawables
import app.util.date.addCalendarDays
import app.util.date.startOfDay
import com.torvino.reservation.timelineview.TimelineView
import java.util.Calendar

class TimelineCalendarState(
    val data: TimelineLayout,
    val paints: TimelinePaints,
    val view: TimelineView,
    val renderers: UnallocatedDrawables
) {
    val gestureHelper = TimelineBinding(view, data)
    val weekStart: Calendar
    val td: TimelineLayout get() = data
    val today: Calendar get() = weekStart
    val drawables: UnallocatedDrawables get() = renderers
    val rowVisibility: TimelineBinding get() = gestureHelper

    init {
        val calendar = Calendar.getInstance()
        // Computed once at construction from the current time, shifted by -1 through
        // addCalendarDays and cut to startOfDay, so it never advances; today returns this same
        // Calendar.
        weekStart = addCalendarDays(calendar, -1).startOfDay()
    }
}
