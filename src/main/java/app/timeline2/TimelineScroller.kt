/*
 * Drives horizontal scrolling of a timeline view. It starts scrolls on the scroller held by a
 * shared TimelineLayout and then asks the view to redraw. scrollToDate turns a target date into a
 * pixel distance in whole columns, or parks the date in pendingScrollDate while a refresh is
 * pending; cancel clears that parked date. snapToGrid rounds a partial scroll to the nearest
 * column edge. Both scroll methods first stop any running scroll and report the direction to the
 * layout.
 */
package app.timeline2

import app.timeline.TimelineLayout
import app.timeline.TimelineLayout.ScrollDirection
import app.util.date.startOfDay
import com.torvino.reservation.timelineview.TimelineView
import java.util.Calendar

class TimelineScroller(
    private val timelineView: TimelineView,
    val td: TimelineLayout
) {
    val view: TimelineView get() = timelineView

    /** A touch stops a scroll to a date that waits for the next draw. */
    fun cancel() {
        td.pendingScrollDate = null
    }

    fun scrollToDate(date: Calendar,
                     animate: Boolean) {

        val newCalendar = date.startOfDay()

        // Stopping the running scroll first makes the new scroll start from the offset the view
        // currently shows.
        td.scroller.forceFinished(true)
        td.pendingDirection =
            ScrollDirection.HORIZONTAL
        td.directionChanged(td.pendingDirection)

        // Before the next draw has laid out the columns, the date waits for that draw.
        if (td.refreshPending) {
            td.pendingScrollDate = newCalendar
            return
        }

        val currentCalendar = td.currentCalendar

        val interval = td.maxMilli *
            td.maxSecond *
            td.maxMinute *
            td.maxHour

        // Adding the zone offset turns UTC milliseconds into local wall-clock milliseconds, so the
        // division below counts boundaries in local time.
        val newCalendarAdjustedTime = newCalendar.timeInMillis + newCalendar.timeZone.getOffset(newCalendar.timeInMillis)
        val currentCalendarAdjustedTime = currentCalendar.timeInMillis + currentCalendar.timeZone.getOffset(currentCalendar.timeInMillis)

        // Each time is floored to a whole number of intervals before subtracting, which gives the
        // count of boundaries between the two dates.
        val timeDiffInterval: Long = (newCalendarAdjustedTime / interval) - currentCalendarAdjustedTime / interval
        // The sign is flipped, so a later date gives a negative offset. For example, 3 intervals
        // ahead with columnWidth 100 gives -300; with scrollOffset.x at -50, the scroll moves by
        // -250.
        val timeDiffAsDouble = -1 * (timeDiffInterval * td.columnWidth)
        val distance: Long = if (timeDiffAsDouble.toInt() == 0) 0 else timeDiffAsDouble
        val distanceWithCurrentOffset = distance - td.scrollOffset.x

        td.scroller.startScroll(
            td.scrollOffset.x,
            td.scrollOffset.y,
            distanceWithCurrentOffset.toInt(),
            0,
            if (animate) td.flingDuration else 0
        )

        timelineView.postInvalidateOnAnimation()
    }

    // Scrolls the partial column so the offset lands on the nearest column boundary.
    fun snapToGrid() {

        td.scroller.forceFinished(true)

        // An offset of 0 already sits on a column edge, so no scroll is started and only the
        // direction is reset.
        if (td.scrollOffset.x == 0) {
            td.pendingDirection = ScrollDirection.NONE
            td.directionChanged(td.pendingDirection)
            return
        }

        val baseSpace = 1
        val unitSpace = (td.columnWidth * baseSpace).toFloat()
        // With columnWidth 100 and offset 230, the overlap is 30 (ratio 0.3), so the view moves by
        // -30 to 200. At -270 the overlap of 70 is past half, so the view moves by -30 to -300.
        val overlap = Math.abs(td.scrollOffset.x) % unitSpace
        val overlapRatio = Math.abs(overlap / unitSpace.toFloat())

        val spaceToAdd = if (td.scrollOffset.x > 0) {
            if (overlapRatio < 0.50f) -overlap else unitSpace - overlap
        } else {
            if (overlapRatio < 0.50f) overlap else -1 * (unitSpace - overlap)
        }

        // The duration grows with the fraction of a column being moved and is scaled by
        // selectionMode times 2.
        val snapDuration = (
            Math.abs(spaceToAdd.toInt()).toFloat() / td.columnWidth *
                td.selectionMode * 2).toInt()

        td.scroller.startScroll(
            td.scrollOffset.x,
            td.scrollOffset.y,
            spaceToAdd.toInt(),
            0,
            snapDuration
        )

        timelineView.postInvalidateOnAnimation()

        td.pendingDirection = ScrollDirection.NONE
        td.directionChanged(td.pendingDirection)
    }
}
