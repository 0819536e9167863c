/*
 * Builds the reservation, header and bar renderers once at construction from one shared layout and
 * paint set, so all three read the same TimelineLayout that td returns.
 */
package app.timeline.draw

import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.UnallocatedDrawables
import app.timeline.render.TimelineBarSpec
import app.timeline.render.TimelineHeaderSpec
import app.timeline.render.TimelineReservationRenderer

class TimelineRenderers(
    val data: TimelineLayout,
    paints: TimelinePaints,
    renderers: UnallocatedDrawables
) {
    val rowRenderer = TimelineReservationRenderer(data, paints, renderers)
    val labelRenderer = TimelineHeaderSpec(data, paints)
    val gridRenderer = TimelineBarSpec(data, paints)
    val td: TimelineLayout get() = data
}
