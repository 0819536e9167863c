/*
 * Groups the timeline layout, paints and view for drawing code, along with a mutable selection
 * that starts null; td returns data.
 */
package app.timeline.draw

import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline2.SelectionState
import com.torvino.reservation.timelineview.TimelineView

class TimelineBinder(
    val data: TimelineLayout,
    val paints: TimelinePaints,
    val view: TimelineView
) {
    var selection: SelectionState? = null

    val td: TimelineLayout get() = data
}
