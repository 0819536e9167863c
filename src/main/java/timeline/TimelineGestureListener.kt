/*
 * Turns gestures reported by a GestureDetector into timeline behaviour: a press stops any running
 * scroll animation and navigation, drags move td.scrollOffset along one locked axis, and flings
 * hand that axis to td.scroller. Long presses and confirmed single taps turn the finger position
 * into a time and a row, then start a reservation drag, report an empty slot, or open details. All
 * methods read and write state reached through timelineView.td, so a drag sets td.scrollDirection
 * and a later fling copies it into td.pendingDirection. Each visible change is shown by posting an
 * invalidation for the view's next animation frame.
 */
package timeline

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import logging.Logger
import app.reservation.model.Reservation
import app.timeline.TimelineLayout.ScrollDirection
import app.ui.helpers.dpToPx
import app.util.date.DateFormat2
import app.util.date.format
import com.torvino.reservation.timelineview.TimelineView
import closures.UpdateTelvaNor
import kotlin.math.abs

class TimelineGestureListener(
    val timelineView: TimelineView
) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // Stopping the scroller and navigation on touch-down lets a finger halt a fling or
        // navigation already in progress; returning true reports the down event as handled.
        timelineView.td.scroller.forceFinished(true)
        timelineView.timelineNavigation.cancel()
        return true
    }

    /**
     * See [android.view.GestureDetector.OnGestureListener.onFling]
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A new fling starts only when td.pendingDirection holds none of the three axes; while it
        // holds one, the fling is swallowed.
        if (timelineView.td.pendingDirection == ScrollDirection.LEFT ||
            timelineView.td.pendingDirection == ScrollDirection.RIGHT ||
            timelineView.td.pendingDirection == ScrollDirection.VERTICAL) {
            return true
        }

        with (timelineView) {
            td.scroller.forceFinished(true)
            // The axis locked during onScroll decides which velocity component the fling uses.
            td.pendingDirection = td.scrollDirection

            // Vertical bound example: headerHeight 40, 10 roomIds at roomRowsHeight 50 and 2
            // roomRows at roomColumnHeight 30 give 40 + 500 + 60 = 600, so y may fling between
            // -600 and td.scrollLimit.
            val maxY = td.headerHeight + (td.roomIds.size * td.roomRowsHeight) +
                    (td.roomRows.size * td.roomColumnHeight)
            val minY = -maxY

            when (td.pendingDirection) {
                // Horizontal flings pass zero Y velocity so the row position stays put, and X is
                // left unbounded.
                ScrollDirection.LEFT, ScrollDirection.RIGHT -> td.scroller.fling(
                    td.scrollOffset.x, td.scrollOffset.y,
                    velocityX.toInt(), 0,
                    Int.MIN_VALUE, Int.MAX_VALUE,
                    minY, td.scrollLimit
                )

                ScrollDirection.VERTICAL -> td.scroller.fling(
                    td.scrollOffset.x, td.scrollOffset.y,
                    0, velocityY.toInt(),
                    Int.MIN_VALUE, Int.MAX_VALUE,
                    minY, td.scrollLimit
                )

                else -> Logger.log(" Unknown Fling Direction ")
            }
            // The scroller only computes positions, so the view must redraw on each frame to pick
            // them up.
            ViewCompat.postInvalidateOnAnimation(timelineView)
        }

        return true
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)

        with (timelineView.draggedReservation) {
            // When no header matches, the room falls back to tt.roomId. That value is
            // excluded below, so no reservation lookup is done for it.
            val tapTime = td.getCalendarAt(e.x)
            val roomUuidAtTap = td.getDateHeaderAt(e.y)
                ?: tt.roomId

            val reservationAtTap = if (tapTime != null
                && roomUuidAtTap != tt.roomId
            ) {
                td.findReservation(tapTime, roomUuidAtTap)
            } else null

            // A long press counts only when a reservation was found and its status is neither
            // CLOSED nor CHECKED_OUT; no reservation or a null status gives false.
            val isValidTap = tapTime != null && reservationAtTap?.status?.let {
                it != Reservation.Status.CLOSED && it != Reservation.Status.CHECKED_OUT
            } ?: false

            if (tapTime != null && isValidTap) {
                Logger.log(
                    "Found matching reservation with date ${
                        reservationAtTap?.checkInDate?.let { checkInDate ->
                            checkInDate.format(DateFormat2.DD_MMM_YYYY_HH_MM)
                        }
                    } $reservationAtTap"
                )

                if (reservationAtTap == null) {
                    td.roomRows.find { it.roomUuid == roomUuidAtTap }
                        ?.let {
                            timelineView.onCalendarEventAddListener?.onCalendarSlotClicked(
                                room = it,
                                time = tapTime
                            )
                        }
                } else {
                    with(td) {
                        draggedReservation = reservationAtTap

                        val eventDimens = listOf(
                            roomWidths[reservationAtTap.uuid],
                            roomHeights[reservationAtTap.uuid]
                        )
                        // Touch offsets are set only when both roomWidths and roomHeights have an
                        // entry for the reservation uuid. The two-element list then yields width
                        // first and height last. Example: width 120, height 48 and a press at
                        // (300, 200) give offsets 180 and 152.
                        if (eventDimens.all { dimen -> dimen != null }) {
                            val eventWidth = eventDimens.filterNotNull().first()
                            val eventHeight = eventDimens.filterNotNull().last()

                            touchOffsetX = e.x - eventWidth
                            touchOffsetY = e.y - eventHeight
                            dragStartFingerCalendar = tapTime
                        }

                        isFlinging = true
                    }

                    // Haptic feedback marks the start of the drag only for the reservation branch.
                    timelineView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
            } else {
                // Any long press that fails these checks falls back to the view's ordinary tap
                // handling.
                timelineView.handleTap(e)
            }
        }
    }

    /**
     * See [android.view.GestureDetector.OnGestureListener.onScroll]
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // More than 30 pixels of movement on either axis in a single scroll event asks the
        // listener to collapse its sheet.
        if(abs(distanceX) > 30 || abs(distanceY) > 30) {
            timelineView.onCalendarEventTouchedListener?.onSheetCollapseRequested()
        }

        // The first scroll event locks the axis: horizontal when |distanceX| exceeds |distanceY|,
        // otherwise VERTICAL, which nothing in this method changes back.
        when (timelineView.td.scrollDirection) {
            ScrollDirection.NONE -> timelineView.td.scrollDirection = if (abs(distanceX) > abs(distanceY)) {
                if (distanceX > timelineView.td.scrollLimit) {
                    ScrollDirection.LEFT
                } else {
                    ScrollDirection.RIGHT
                }
            } else ScrollDirection.VERTICAL
            // A horizontal lock flips sides only when horizontal motion dominates and passes
            // td.touchSlop the other way. Example: LEFT with distanceX -12, distanceY 3 and
            // touchSlop 8 becomes RIGHT.
            ScrollDirection.LEFT -> if (abs(distanceX) > abs(distanceY) && distanceX < -timelineView.td.touchSlop) {
                timelineView.td.scrollDirection = ScrollDirection.RIGHT
            }
            ScrollDirection.RIGHT -> if (abs(distanceX) > abs(distanceY) && distanceX > timelineView.td.touchSlop) {
                timelineView.td.scrollDirection = ScrollDirection.LEFT
            }
            else -> Logger.log(" Unknown Scroll Direction ")
        }

        // distanceX and distanceY are the previous minus the current finger position, so
        // subtracting them moves the offset with the finger. toInt truncates, so a step of 2.7
        // moves 2 pixels.
        when (timelineView.td.scrollDirection) {
            ScrollDirection.LEFT,
            ScrollDirection.RIGHT -> {
                var deltaX = distanceX.toInt()
                timelineView.td.scrollOffset.apply {
                    x -= deltaX
                }
                ViewCompat.postInvalidateOnAnimation(timelineView)
            }

            ScrollDirection.VERTICAL -> {
                var deltaY = distanceY.toInt()
                timelineView.td.scrollOffset.apply {
                    y -= deltaY
                }
                ViewCompat.postInvalidateOnAnimation(timelineView)
            }

            else -> Logger.log(" Unknown Scroll Direction ")
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        with(timelineView) {
            val tapTime = td.getCalendarAt(e.x)
            val roomUuidAtTap = td.getDateHeaderAt(e.y)
            // A row is resolved only for taps in the overflow area. Otherwise roomRowAtTap and
            // roomAtTap stay null.
            val roomRowAtTap = with(td) {
                // Allow tapping on unallocated space only when an unallocated room exists
                val availableUnallocatedSpaceAtTap = !roomsByDate
                    .filter { roomList -> roomList.value.any { room -> room.isUnallocated } }
                    .isNullOrEmpty()
                // The overflow area is where no header matches the tap's y and x lies within the
                // rightmost 150 dp of the view. The row is then found from the header one
                // roomRowsHeight below the tap.
                if (availableUnallocatedSpaceAtTap && getDateHeaderAt(e.y) == null && e.x > view.width - resources.dpToPx(150f)) {
                    // If the user taps on the overflow space
                    getDateHeaderAt(e.y + roomRowsHeight)?.let { date ->
                        roomRows.find { it.roomUuid == date }
                    }
                } else null
            }
            val roomAtTap = roomRowAtTap?.roomTypeUuid
            // Draft reservations decide whether a tap on empty, non-overflow space still reaches
            // handleTap.
            val hasDraftReservations = with(td){
                reservationRooms.filter { it.value.status == Reservation.Status.DRAFT }.any()
            }
            val (reservationAtTap, isTapOnNewReservation) = with(td) {
                val reservationAtTap = if (tapTime != null && roomUuidAtTap != null) {
                    findReservation(tapTime, roomUuidAtTap)
                } else null

                // A reservation with this id is treated like empty space rather than opened.
                val isNewReservation = reservationAtTap?.id ==
                        "new_reservation_id"

                Pair(reservationAtTap, isNewReservation)
            }

            if (tapTime != null) {
                // Empty or new-reservation taps open unallocated reservations for the visible day
                // range when an overflow row was found. Otherwise they go to handleTap, and only
                // when a draft exists.
                if (reservationAtTap == null || isTapOnNewReservation) {
                    if (roomAtTap != null) {
                        val earliestTime = td.firstVisibleDay
                        val latestTime = td.lastVisibleDay
                        // This is true only when roomsByDate has a non-empty list under the row's
                        // type.
                        val overflowContainsRooms = !roomRowAtTap?.let { td.roomsByDate[it.type] }
                            .isNullOrEmpty()

                        if (earliestTime != null && latestTime != null && overflowContainsRooms) {
                            onCalendarEventTouchedListener?.openUnallocatedReservations(earliestTime, latestTime, roomAtTap)
                        }
                    } else if (hasDraftReservations) {
                        handleTap(e)
                    }
                } else {
                    // CLOSED reservations are passed on as an UpdateTelvaNor built from the
                    // reservation's uuid, guest, room code and dates. Every other status passes
                    // the reservation itself.
                    if (reservationAtTap.status == Reservation.Status.CLOSED) {
                        reservationAtTap.let {
                            onCalendarEventTouchedListener?.openReservationDetails(
                                UpdateTelvaNor(
                                    uuid = it.uuid,
                                    roomUuid = it.bookingGuest.roomUuid,
                                    propertyUuid = "",
                                    description = it.guest,
                                    roomNumber = it.bookingGuest.code,
                                    endDate = it.checkOutDate,
                                    startDate = it.checkInDate
                                )
                            )
                        }
                    } else {
                        reservationAtTap.let {
                            onCalendarEventTouchedListener?.openReservationDetails(it)
                        }
                    }
                }
            }
        }
        // The result comes from the superclass rather than a fixed true as in the other handlers.
        return super.onSingleTapConfirmed(e)
    }
}
