/*
 * Pairs a TimelineLayout with TimelinePaints in one holder, exposed as td and tp.
 */
package app.timeline.render

import app.timeline.TimelineLayout
import app.timeline.TimelinePaints

class TimelineHeaderSpec(
    val td: TimelineLayout,
    val tp: TimelinePaints,
)
