/*
 * Holds the timeline layout, paints and view together, and td simply returns data.
 */
package app.timeline.draw

import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import com.torvino.reservation.timelineview.TimelineView

class TimelineBindings(
    val data: TimelineLayout,
    val paints: TimelinePaints,
    val view: TimelineView
) {
    val td: TimelineLayout get() = data
}
