package app.timeline

import com.torvino.reservation.timelineview.TimelineView

/**
 * The view and its layout data, read together when a row is checked for being on screen.
 */
class TimelineBinding(val view: TimelineView, val td: TimelineLayout)
