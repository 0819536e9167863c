/*
 * Holds the state for dragging a reservation on a TimelineView: the layout, style, paints and
 * renderer it works with, optional update and drag listeners, and the finger position, touch
 * offset, drag-start calendar and last auto-scroll time. It has no behaviour of its own; other
 * code reads and writes these fields.
 */
package app.timeline.render

import com.torvino.littlehotelier.feature.reservation.CalendarEventDragListener
import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.TimelineStyle
import app.timeline2.CalendarEventUpdateListener
import com.torvino.reservation.timelineview.TimelineView
import java.util.Calendar

class TimelineReservationDrag(
    val td: TimelineLayout,
    val tt: TimelineStyle,
    val tp: TimelinePaints,
    val timelineView: TimelineView,
    val timelineReservation: TimelineReservationRenderer,
) {
    var updateListener: CalendarEventUpdateListener? = null
    var dragListener: CalendarEventDragListener? = null
    var touchOffsetX = 0.0f
    var touchOffsetY = 0.0f
    /**
     * dragStartFingerCalendar and lastAutoScrollTime are taken when the instance is constructed, not when a drag
     * begins.
     */
    var dragStartFingerCalendar: Calendar = Calendar.getInstance()
    var fingerX = 0.0f
    var fingerY = -1.0f
    var lastAutoScrollTime = System.currentTimeMillis()
}
