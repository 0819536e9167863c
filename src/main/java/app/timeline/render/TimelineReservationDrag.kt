package app.timeline.render

import app.calendar.CalendarEventDragListener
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
    /**
     * Both listeners stay null until assigned.
     */
    var paintPalette: CalendarEventUpdateListener? = null
    var reservationStyle: CalendarEventDragListener? = null
    var dragStartX = 0.0f
    var dragStartY = 0.0f
    /**
     * currentTime and startTimeMillis are taken when the instance is constructed, not when a drag
     * begins.
     */
    var currentTime: Calendar = Calendar.getInstance()
    var dragOffset = 0.0f
    var dragAnchor = -1.0f
    var startTimeMillis = System.currentTimeMillis()
}
