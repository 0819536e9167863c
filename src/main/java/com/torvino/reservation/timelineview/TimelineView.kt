/*
 * Draws a scrollable room-by-day reservation grid, handles scrolling and flings, turns taps on
 * empty cells into add requests, and moves reservations by drag and drop. Every helper is built
 * around the same td instance and the paint and style objects, and onDraw reads and writes their
 * state in a fixed order: pending scroll, clamping, grid, reservation boxes, overlay rows, header,
 * footer, then the dragged box on top. The grid pass records each reservation's row top and bottom
 * in uuid-keyed maps, and the reservation pass reads them back, so the two passes must stay in
 * that order. Touch input goes first to the gesture detector; while td.isDragging is set,
 * onTouchEvent also auto-scrolls near the edges, reports the candidate dates, and on release
 * writes the moved reservation back into td.reservationRooms. Drag callbacks come back through
 * this view's listener interfaces and are forwarded to the public listener properties.
 */
package com.torvino.reservation.timelineview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import app.reservation.model.Reservation.Status
import app.roomlayout.RoomLine
import app.roomlayout.RoomLineMap
import app.timeline.endDate
import app.timeline.layoutCacheKey
import app.timeline.measureTextHeight
import app.timeline.numberOfDays
import app.timeline.startDate
import app.timeline2.CalendarEventUpdateListener
import app.util.date.DateFormat2
import app.util.date.addCalendarDays
import app.util.date.addDays
import app.util.date.format
import app.util.date.isSameDay
import com.torvino.littlehotelier.feature.reservation.CalendarEventDragListener
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventAddListener
import com.torvino.littlehotelier.feature.reservation.OnCalendarEventTouchedListener
import com.torvino.littlehotelier.feature.reservation.Reservation
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.reservation.model.Room
import app.timeline.render.TimelineReservationDrag
import app.timeline.render.TimelineReservationRenderer
import app.timeline.draw.TimelineBinder
import app.timeline.draw.TimelineBindings
import app.timeline.draw.TimelineCalendarState
import app.timeline.draw.TimelineRenderers
import app.timeline.draw.TimelineRowPainter
import timeline.TimelineGestureListener
import logging.Logger
import app.timeline2.TimelineScroller
import timeline.TimelineScrollListener
import app.timeline.TextLayoutCache
import app.timeline.TimelineColors
import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.TimelineStyle
import app.timeline.UnallocatedDrawables

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Custom View that also implements both drag listener interfaces, so the drag helper reports to
 * this view and the view forwards each event to whichever outside listener is set at that moment.
 */
class TimelineView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr), CalendarEventDragListener, CalendarEventUpdateListener {

    companion object
    {
        const val DEFAULT_FLAGS = 0
    }
    /**
     * Kotlin initializes these properties top to bottom, and each later one takes earlier ones
     * (renderer needs style and scrollHelper, td needs renderer, every helper below needs td), so
     * each must stay declared after the values it receives.
     */
    private var patternCache: UnallocatedDrawables = UnallocatedDrawables(context)
    private var style: TimelineColors = TimelineColors(context, attrs)
    private var scrollHelper: TimelineStyle = TimelineStyle(context, attrs, this)
    var renderer: TimelinePaints = TimelinePaints(context, style, scrollHelper)
    val td: TimelineLayout = TimelineLayout(mContext, attrs, this, renderer)
    val timelineNavigation: TimelineScroller = TimelineScroller(this, td)
    val timelineHeader: TimelineBinder = TimelineBinder(td, renderer, this)
    /**
     * Each drawing helper gets the same td and renderer references that onDraw later reaches
     * through gridDrawer.td, header.td and similar paths.
     */
    private val reservationOverlayDrawer: TimelineRowPainter =
        TimelineRowPainter(td, renderer, patternCache, scrollHelper, this)
    private val gridDrawer: TimelineCalendarState =
        TimelineCalendarState(td, renderer, this, patternCache)
    private val nowLineDrawer: TimelineBindings =
        TimelineBindings(td, renderer, this)
    private val reservationRangeDrawer: TimelineRenderers =
        TimelineRenderers(td, renderer, patternCache)
    /**
     * Holds the finger position, touch offsets and auto-scroll timing that onTouchEvent updates
     * and the end of onDraw reads to paint the dragged box.
     */
    val draggedReservation: TimelineReservationDrag =
        TimelineReservationDrag(td, scrollHelper,
            renderer, this, TimelineReservationRenderer(td, renderer, patternCache))

    /**
     * Every outside listener is optional, and each call site skips its callback when the property
     * is null.
     */
    var scrollListener: TimelineScrollListener? = null
    var onCalendarEventDragListener: CalendarEventDragListener? = null
    var onCalendarEventUpdateListener: CalendarEventUpdateListener? = null
    var onCalendarEventAddListener: OnCalendarEventAddListener? = null

    var onCalendarEventTouchedListener: OnCalendarEventTouchedListener? = null

    /**
     * Points the drag helper back at this view, so drag events pass through onDragStateChanged and
     * onCalendarEventDragDrop, and installs the gesture detector that onTouchEvent feeds every
     * event to.
     */
    init {
        with(draggedReservation) {
            dragListener = this@TimelineView
            updateListener = this@TimelineView
        }
        val listener = TimelineGestureListener(this)
        val tuna = GestureDetectorCompat(context, listener)
        td.gestureDetector = tuna
    }
    /**
     * Resolves the tap to a day column through td.getCalendarAt and to a row id through
     * td.getDateHeaderAt, then reports an add request only when a column was hit, no reservation
     * occupies that cell, and the row id equals some room's roomUuid. Taps on a reservation or
     * outside a room row produce no callback.
     */
    fun handleTap(event: MotionEvent) {
        val displayingCal: Calendar? = td.getCalendarAt(event.x)
        val displayingRoomGroupName: String? = td.getDateHeaderAt(event.y)
        val reservation = if (displayingCal != null && displayingRoomGroupName != null) {
            td.findReservation(displayingCal, displayingRoomGroupName)
        } else {
            null
        }

        if (displayingCal != null && reservation == null) {
            val temp = displayingRoomGroupName
            val aroom = td.rooms.firstOrNull { it.roomUuid == temp }
            if (aroom != null) {
                val handler = onCalendarEventAddListener
                if (handler != null) {
                    // taps before noon add the event to the previous day
                    val day = if (displayingCal.get(Calendar.HOUR_OF_DAY) < 12) {
                        addCalendarDays(displayingCal, -1)
                    } else {
                        displayingCal
                    }
                    handler.onCalendarSlotClicked(aroom, day)
                }
            }
        }
    }


    /**
     * Called by the framework on each animation frame. While the scroller runs, it copies the
     * scroller position into td.scrollOffset and posts another frame, which keeps the loop going.
     * Once the scroller has finished after a fling, it snaps to the grid a single time.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (td.scroller.isFinished) {
            if (td.currentFlingDirection != TimelineLayout.ScrollDirection.NONE) {
                timelineNavigation.snapToGrid()
            }
        } else {
            // a vertical fling that slowed down to the minimum velocity snaps instead of scrolling on
            var flingNew = false
            // flingNew stays false only for a fling that is neither NONE nor HORIZONTAL and whose
            // velocity has dropped to minScrollVelocity or below; that case snaps at once.
            if (td.currentFlingDirection == TimelineLayout.ScrollDirection.NONE ||
                td.currentFlingDirection == TimelineLayout.ScrollDirection.HORIZONTAL ||
                !(timelineNavigation.td.scroller.currVelocity <= timelineNavigation.td.minScrollVelocity)
            ) {
                flingNew = true
            }
            if (flingNew) {
                if (td.scroller.computeScrollOffset()) {
                    // A horizontal fling never changes the vertical offset, so the row position
                    // holds while days scroll past.
                    if (td.currentFlingDirection != TimelineLayout.ScrollDirection.HORIZONTAL) {
                        td.scrollOffset.y = td.scroller.currY
                    }
                    td.scrollOffset.x = td.scroller.currX
                    ViewCompat.postInvalidateOnAnimation(this)
                }
            } else {
                timelineNavigation.snapToGrid()
            }
        }
    }

    /**
     * Every invalidate, including those made by helpers during a draw, marks a refresh so that the
     * next onDraw applies pendingScrollDate and pendingScrollRow.
     */
    override fun invalidate() {
        super.invalidate()
        td.refreshPending = true
    }
    /**
     * Draws in layers: column backgrounds and row-range bookkeeping, the header strip over the
     * grid, reservation boxes, overlay rows, the date header, the footer, and finally the dragged
     * box, so each later layer covers the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // GRID
        val gridTd = gridDrawer.td
        val startCalendar = gridTd.currentCalendar
        val viewWidth = gridDrawer.view.width
        val roomHeaderWidth = gridTd.roomHeaderWidth
        // Example: a roomHeaderWidth of 200, a firstColumnDivisor of 2 and a firstColumnPadding of
        // 10 give an offset of 110.
        gridTd.firstColumnOffset =
            (roomHeaderWidth.toFloat() / gridTd.firstColumnDivisor + gridTd.firstColumnPadding).toInt()
        val density = gridTd.context.resources.displayMetrics.density
        // Integer division; a 1080 px view with a 200 px room header and 7 visible columns gives a
        // column width of 125, and the 5 px remainder is left over.
        gridTd.columnWidth = (viewWidth - roomHeaderWidth) / gridTd.visibleColumns
        gridTd.headerHeight()
        gridTd.roomTypeHeaderHeight()
        // Applies a pending date scroll, then a pending row scroll. Both pending values and the
        // flag are cleared at the end, so each request is applied during one draw only.
        if (gridTd.refreshPending) {
            gridTd.refreshPending = false
            val pendingDate = gridTd.pendingScrollDate
            if (pendingDate != null) {
                gridDrawer.view.timelineNavigation.scrollToDate(pendingDate, false)
            }
            if (gridTd.pendingScrollDate != null) {
                gridTd.refreshPending = false
            }
            if (gridTd.pendingScrollRow >= gridTd.topOffset) {
                val navigation = gridDrawer.view.timelineNavigation
                val row = gridTd.pendingScrollRow
                val navTd = navigation.td
                if (navTd.refreshPending) {
                    navTd.pendingScrollRow = row
                } else {
                    // Turns the row index into a pixel offset. A row at or past the last room maps
                    // to the full content height, and a row above 0 maps to rowHeight times the
                    // row plus one type header for each type before that room's type. Example:
                    // rowHeight 100, type header 40, row 3 in the second type gives 300 + 40 =
                    // 340.
                    var rowOffset = navTd.topOffset
                    if (row >= navTd.rooms.size) {
                        rowOffset = navTd.rooms.size * navTd.rowHeight +
                            navTd.roomTypes.size * navTd.roomTypeHeaderHeight()
                    } else if (row > 0.0) {
                        rowOffset = (navTd.rowHeight * row +
                            navTd.roomTypes.indexOf(navTd.rooms[row.toInt()].type) * navTd.roomTypeHeaderHeight()).toInt()
                    }
                    // Caps the offset so the grid bottom does not scroll above the view bottom; 10
                    // rooms of 100 px and 2 types of 40 px (1080), an 800 px view and a 120 px
                    // header allow at most 400.
                    if (rowOffset > navTd.rooms.size * navTd.rowHeight +
                            navTd.roomTypes.size * navTd.roomTypeHeaderHeight() -
                            navigation.view.height + navTd.headerHeight()) {
                        rowOffset = navTd.rooms.size * navTd.rowHeight +
                            navTd.roomTypes.size * navTd.roomTypeHeaderHeight() -
                            navigation.view.height + navTd.headerHeight()
                    }
                    // Scrolling down is stored as a negative y offset.
                    navTd.scrollOffset.y = -rowOffset
                    navigation.view.invalidate()
                }
            }
            gridTd.pendingScrollDate = null
            gridTd.pendingScrollRow = -1.0
            gridTd.refreshPending = false
        }
        // align the first column to the configured first day of the week
        if (gridTd.needsWeekAlignment) {
            // Runs once for each time the flag is raised. Calendar.DAY_OF_WEEK counts Sunday as 1
            // through Saturday as 7, so a Wednesday start (4) with Monday (2) as the first day
            // adds two column widths, and a Sunday start with a Monday first day adds minus one.
            gridTd.needsWeekAlignment = false
            if (gridTd.visibleColumns >= gridTd.weekAlignColumns) {
                if (startCalendar.get(Calendar.DAY_OF_WEEK) != gridTd.firstDayOfWeek && gridTd.alignToWeek) {
                    val dayShift = startCalendar.get(Calendar.DAY_OF_WEEK) - gridTd.firstDayOfWeek
                    gridTd.scrollOffset.x += gridTd.columnWidth * dayShift
                }
            }
        }
        // Lower bound: header, type headers and rows together must still reach the view bottom;
        // with 1200 px of content in an 800 px view, y cannot go below -400.
        if (gridTd.scrollOffset.y < gridTd.view.height - (gridTd.headerHeight() +
                gridTd.roomTypes.size * gridTd.roomTypeHeaderHeight() + gridTd.rooms.size * gridTd.rowHeight)) {
            gridTd.scrollOffset.y = gridTd.view.height - (gridTd.headerHeight() +
                gridTd.roomTypes.size * gridTd.roomTypeHeaderHeight() + gridTd.rooms.size * gridTd.rowHeight)
        }
        // Any offset above topOffset is reset to 0, so content cannot be pulled below its top.
        if (gridTd.scrollOffset.y > gridTd.topOffset) {
            gridTd.scrollOffset.y = 0
        }
        val firstColumn = gridTd.firstVisibleColumn()
        // x where the first visible column begins. Example: scrollOffset.x -310, columnWidth 125,
        // firstColumn 2 and a 200 px room header give -310 + 250 + 200 = 140.
        val originX = gridTd.scrollOffset.x + gridTd.columnWidth * firstColumn + gridTd.roomHeaderWidth
        var columnX = gridTd.roomHeaderMargin + originX
        // x1, y1, x2, y2 of every visible room row
        var roomLines = FloatArray(gridTd.rooms.size * gridTd.lineValueCount)
        canvas.save()
        canvas.clipRect(0f, 0f, gridDrawer.view.width.toFloat(), gridDrawer.view.height.toFloat())
        canvas.restore()
        // Calendar.equals compares the instant and calendar settings, so the scroll listener fires
        // only when the first visible day actually changes between draws.
        val previousFirstVisibleDay = gridTd.firstVisibleDay
        val firstVisibleDay = startCalendar.clone() as Calendar
        firstVisibleDay.add(Calendar.DATE, gridTd.firstVisibleColumn())
        if (firstVisibleDay != previousFirstVisibleDay) {
            gridDrawer.view.scrollListener?.onVisibleDayChanged(firstVisibleDay, gridTd.visibleColumns)
        }
        // Stored for the next comparison and for the reservation pass below, which dereferences
        // firstVisibleDay with !!.
        gridTd.firstVisibleDay = firstVisibleDay
        // Keyed by reservation uuid and filled during the grid pass: rangeTop and rangeEnd hold a
        // row's top and bottom y, rangeStart the column x where the row was first reached,
        // rangeMid the row line's end x, and rangeBot the view width. Only rangeTop and rangeEnd
        // are read when boxes are drawn.
        val rangeStart = HashMap<String, Float>()
        val rangeEnd = HashMap<String, Float>()
        val rangeMid = HashMap<String, Float>()
        val rangeTop = HashMap<String, Float>()
        val rangeBot = HashMap<String, Float>()
        // One list per entry of roomTypes, in that order; rooms whose type is not in roomTypes get
        // no row in this pass.
        val roomsByType = gridTd.roomTypes.map { roomType -> gridTd.rooms.filter { it.type == roomType } }
        // Inclusive range, so visibleColumns + 1 columns are drawn to cover a partly visible
        // column at the right edge; firstColumn 2 with 7 visible columns draws columns 2 through
        // 9.
        for (column in firstColumn..(gridTd.visibleColumns + firstColumn)) {
            val day = startCalendar.clone() as Calendar
            // Left holding the date from the final column once the loop ends: start plus (column -
            // lastDayOffset + 1) days, for example start + 8 days for column 9 with a
            // lastDayOffset of 2.
            gridTd.lastVisibleDay = day.clone() as Calendar
            day.add(Calendar.DATE, column)
            val lastDayOffset = gridTd.lastDayOffset
            gridTd.lastVisibleDay?.add(Calendar.DATE, column - lastDayOffset + 1)
            // Any day whose instant is not after gridDrawer.today uses the past paint; later
            // Saturdays and Sundays use the weekend paint, and other later days the weekday paint.
            val backgroundPaint = if (!day.after(gridDrawer.today)) {
                gridDrawer.paints.pastDayPaint
            } else {
                val dayOfWeek = day.get(Calendar.DAY_OF_WEEK)
                if (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY) {
                    gridDrawer.paints.weekdayPaint
                } else {
                    gridDrawer.paints.weekendPaint
                }
            }
            // Each rectangle runs from its column to the right edge of the view, and the next
            // column's rectangle paints over the rest, so every column ends up with its own color.
            canvas.drawRect(
                Rect(columnX, gridTd.headerHeight(), gridDrawer.view.width, gridDrawer.view.height),
                backgroundPaint
            )
            if (!day.after(gridDrawer.today)) {
                val drawables = gridDrawer.drawables
                // The tiled past-dates pattern is built on first use and cached on drawables. A
                // null result from getDrawable still caches a BitmapDrawable with no bitmap, so
                // loading is not retried.
                if (drawables.pastDatesPattern == null) {
                    val drawable = AppCompatResources.getDrawable(drawables.context, R.drawable.bg_pattern_past_dates)
                    val bitmap: Bitmap? = if (drawable != null) {
                        val intrinsicWidth = drawable.intrinsicWidth
                        val intrinsicHeight = drawable.intrinsicHeight
                        if (drawable is BitmapDrawable) {
                            if (drawable.bitmap == null) {
                                throw IllegalArgumentException("bitmap is null")
                            }
                            // A bitmap already at its intrinsic size is used as is; otherwise it
                            // is scaled to the intrinsic size.
                            if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height) {
                                drawable.bitmap
                            } else {
                                Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                            }
                        } else {
                            val bounds = drawable.bounds
                            val left = bounds.left
                            val top = bounds.top
                            val right = bounds.right
                            val bottom = bounds.bottom
                            // Other drawable types are rendered into a new ARGB_8888 bitmap at
                            // their intrinsic size, which Bitmap.createBitmap requires to be
                            // positive. The original bounds are put back afterwards, so whatever
                            // else draws this drawable sees no change.
                            val rendered = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            drawable.draw(Canvas(rendered))
                            drawable.setBounds(left, top, right, bottom)
                            rendered
                        }
                    } else {
                        null
                    }
                    val pattern = BitmapDrawable(drawables.resources, bitmap)
                    val mode = Shader.TileMode.REPEAT
                    // REPEAT on both axes makes the small pattern tile across the whole past-day
                    // area instead of stretching.
                    pattern.setTileModeXY(mode, mode)
                    drawables.pastDatesPattern = pattern
                }
                val pastDatesPattern = drawables.pastDatesPattern
                if (pastDatesPattern != null) {
                    pastDatesPattern.setBounds(columnX, gridTd.headerHeight(), gridDrawer.view.width, gridDrawer.view.height)
                    pastDatesPattern.draw(canvas)
                }
            }
            val lineX = columnX.toFloat()
            // Vertical separator at this column's left edge, full view height.
            canvas.drawLine(lineX, 0f, lineX, gridDrawer.view.height.toFloat(), gridDrawer.paints.linePaint)
            canvas.save()
            canvas.clipRect(Rect(0, 0, gridDrawer.view.width, gridDrawer.view.height))
            val typeHeaderHeight = gridTd.roomTypeHeaderHeight()
            // Starts below the date header and the first type header, shifted by the vertical
            // scroll. rowIndex keeps counting across type groups while rowTop gains one type
            // header per group, so a row's y is rowTop + rowHeight * rowIndex. Example: scroll
            // -50, header 120, type header 40 puts row 3 of the second group at 110 + 40 + 300 =
            // 450.
            var rowTop = gridTd.scrollOffset.y + gridTd.headerHeight() + gridTd.roomTypeHeaderHeight()
            var rowIndex = 0
            for (roomsOfType in roomsByType) {
                val roomIds = roomsOfType.map { it.roomUuid }
                // Every reservation is checked against every group; its position is the index of
                // its room in this group, or -1 when the room belongs to another type, which
                // matches no row.
                val startRooms = ArrayList(gridTd.reservationRooms.values)
                val positions = startRooms.map { roomIds.indexOf(it.bookingGuest.roomUuid) }
                val midRooms = ArrayList<Reservation>()
                // Stays longer than two days also go through the mid pass, which records where the
                // row line ends.
                val longStays = gridTd.reservationRooms.values.filter { reservationRoom ->
                    reservationRoom.numberOfDays > 2 && midRooms.none { it.uuid == reservationRoom.uuid }
                }
                midRooms.addAll(longStays)
                val midPositions = midRooms.map { roomIds.indexOf(it.bookingGuest.roomUuid) }
                // The first visible column's line begins firstColumnOffset pixels to the left of
                // the column.
                val lineStart = if (column == firstColumn) columnX - gridTd.firstColumnOffset else columnX
                val roomLine = RoomLine(columnX, columnX, lineStart, startRooms, midRooms, positions, midPositions)
                val roomLineMap = RoomLineMap(rangeTop, rangeStart, rangeBot, rangeEnd, rangeMid, rowIndex, roomLines)
                // rowIndex advances only for rows that are above the view bottom, pass the
                // horizontal check and fit in roomLines, so once a row falls below the view, later
                // rows reuse its index and fail the same test.
                for (roomPosition in 0 until roomsOfType.size) {
                    val rowY = rowTop + gridTd.rowHeight * rowIndex
                    val rowVisibility = gridDrawer.rowVisibility
                    if (rowY < rowVisibility.view.height &&
                        roomLine.start + rowVisibility.td.columnWidth - roomLine.startPixel > 0
                    ) {
                        val lineValueCount = gridTd.lineValueCount
                        val lines = roomLineMap.roomLines
                        if (lineValueCount * rowIndex < lines.size) {
                            val lineBase = gridTd.lineValueCount * rowIndex
                            // Writes x1, y1, x2 and y2 of a horizontal line along this row's top
                            // edge.
                            lines[lineBase] = roomLine.roomStartX.toFloat()
                            val lineY = rowY.toFloat()
                            lines[gridTd.lineY1Offset + lineBase] = lineY
                            lines[gridTd.lineX2Offset + lineBase] = (roomLine.start + gridTd.columnWidth).toFloat()
                            lines[lineBase + gridTd.lineY2Offset] = lineY
                            // containsKey keeps the first column that reaches a reservation's row,
                            // so later columns do not overwrite its start x. Its top is the row
                            // line's y and its bottom that y plus rowHeight; a row at 450 with
                            // rowHeight 100 gives 450 to 550.
                            for (index in 0 until roomLine.startReservationRoomInfos.size) {
                                val info = roomLine.startReservationRoomInfos[index]
                                if (info != null && roomLine.positions[index] == roomPosition &&
                                    !roomLineMap.rangeStart.containsKey(info.uuid)
                                ) {
                                    roomLineMap.rangeStart[info.uuid] = roomLine.start.toFloat()
                                    roomLineMap.rangeBot[info.uuid] = rowVisibility.view.width.toFloat()
                                    val visibilityTd = rowVisibility.td
                                    val rowBase = visibilityTd.lineValueCount * rowIndex
                                    val top = roomLineMap.roomLines[visibilityTd.lineY1Offset + rowBase]
                                    val bottom = roomLineMap.roomLines[rowBase + visibilityTd.lineY2Offset] + visibilityTd.rowHeight
                                    roomLineMap.rangeTop[info.uuid] = top
                                    roomLineMap.rangeEnd[info.uuid] = bottom
                                }
                            }
                            // Same top and bottom bookkeeping for long stays; rangeMid also keeps
                            // the row line's end x from the first column that reaches the row.
                            for (index in 0 until roomLine.midReservationRoomInfos.size) {
                                val info = roomLine.midReservationRoomInfos[index]
                                if (info != null && roomLine.midPositions[index] == roomPosition &&
                                    !roomLineMap.rangeMid.containsKey(info.uuid)
                                ) {
                                    roomLineMap.rangeBot[info.uuid] = rowVisibility.view.width.toFloat()
                                    val visibilityTd = rowVisibility.td
                                    val rowBase = visibilityTd.lineValueCount * rowIndex
                                    val top = roomLineMap.roomLines[visibilityTd.lineY1Offset + rowBase]
                                    roomLineMap.rangeMid[info.uuid] = roomLineMap.roomLines[rowBase + visibilityTd.lineX2Offset]
                                    val bottom = roomLineMap.roomLines[visibilityTd.lineValueCount * rowIndex + visibilityTd.lineY2Offset] +
                                        visibilityTd.rowHeight
                                    roomLineMap.rangeTop[info.uuid] = top
                                    roomLineMap.rangeEnd[info.uuid] = bottom
                                }
                            }
                            rowIndex++
                        }
                    }
                }
                // Results are read back from roomLineMap into the outer maps after each group, so
                // the next group and the reservation pass both see them.
                roomLines = roomLineMap.roomLines
                rangeTop.putAll(roomLineMap.rangeTop)
                rangeStart.putAll(roomLineMap.rangeStart)
                rangeEnd.putAll(roomLineMap.rangeEnd)
                rangeBot.putAll(roomLineMap.rangeBot)
                rangeMid.putAll(roomLineMap.rangeMid)
                rowTop += typeHeaderHeight
            }
            columnX += gridTd.columnWidth
        }
        // Repaints the header strip over the grid area right of the room header, and a divider
        // along that edge, after the column backgrounds have run under it.
        canvas.save()
        canvas.clipRect(gridTd.roomHeaderWidth.toFloat(), 0f, gridDrawer.view.width.toFloat(), gridDrawer.view.height.toFloat())
        canvas.drawRect(0f, 0f, gridDrawer.view.width.toFloat(), gridTd.headerHeight().toFloat(), gridDrawer.paints.headerBackgroundPaint)
        canvas.drawLine(
            gridTd.roomHeaderWidth.toFloat(), gridTd.headerHeight().toFloat(),
            gridTd.roomHeaderWidth.toFloat(), gridDrawer.view.height.toFloat(),
            gridDrawer.paints.linePaint
        )
        canvas.restore()

        // RESERVATIONS DRAWER
        val rangeRenderer = reservationRangeDrawer
        // Only reservations whose row was reached in the grid pass, and so have both rangeTop and
        // rangeEnd, are drawn.
        for (reservationRoom in rangeRenderer.td.reservationRooms.values) {
            val ranges = arrayOf(rangeTop[reservationRoom.uuid], rangeEnd[reservationRoom.uuid])
            if (ranges.all { it != null }) {
                val visibleRanges = ranges.filterNotNull()
                val top = visibleRanges[0]
                val bottom = visibleRanges[1]
                val fromDay = rangeRenderer.td.firstVisibleDay!!.time
                val toDay = reservationRoom.startDate
                val millis = toDay.time - fromDay.time
                // TimeUnit.convert truncates, so whole days are counted from firstVisibleDay to
                // the start date; 47 hours counts as 1 day.
                val dayOffset = TimeUnit.DAYS.convert(millis, TimeUnit.MILLISECONDS).toInt()
                val verticalPadding = rangeRenderer.td.reservationVerticalPadding
                val horizontalOffset = rangeRenderer.td.reservationHorizontalOffset
                val columnWidth = rangeRenderer.td.columnWidth
                // Integer math. Boxes start halfColumn into the start column and are 2 *
                // halfColumn narrower than the full span. Example: columnWidth 125, offset 4 gives
                // halfColumn 66; originX 140 and dayOffset 2 give left 456, and a 3-day stay gives
                // right 456 - 132 + 375 = 699.
                val halfColumn = columnWidth * 1 / 2 + horizontalOffset
                val left = originX + dayOffset * columnWidth + halfColumn
                val right = left - halfColumn + columnWidth * reservationRoom.numberOfDays - halfColumn
                val padding = verticalPadding.toFloat()
                val topY = top + padding
                val bottomY = bottom - padding
                // The drawn left and top of each box are recorded in td by uuid on every draw.
                rangeRenderer.td.reservationLefts[reservationRoom.uuid] = left.toFloat()
                rangeRenderer.td.reservationTops[reservationRoom.uuid] = topY
                val dragged = rangeRenderer.td.draggedReservationRoom
                val isDragged = rangeRenderer.td.isDragging && dragged != null && dragged.uuid == reservationRoom.uuid
                // The reservation being dragged is skipped here and drawn at the finger position
                // at the end of onDraw.
                if (!isDragged) {
                    canvas.save()
                    canvas.translate(left.toFloat(), topY)
                    when (reservationRoom.status) {
                        Status.DRAFT -> {
                            val draft = rangeRenderer.gridRenderer
                            val width = (right - left).toFloat()
                            val height = bottomY - topY
                            val radius = draft.td.cornerRadius
                            val strokePaint = draft.tp.strokePaintFor(reservationRoom)
                            val halfStroke = strokePaint.strokeWidth / 2
                            // The stroke is inset by half its width so that all of it stays inside
                            // the clip.
                            canvas.clipRect(0f, 0f, width, height)
                            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, draft.tp.fillPaintFor(reservationRoom))
                            val inset = halfStroke + 0f
                            canvas.drawRoundRect(inset, inset, width - halfStroke, height - halfStroke, radius, radius, strokePaint)
                        }
                        Status.CLOSED -> {
                            val closed = rangeRenderer.labelRenderer
                            val width = (right - left).toFloat()
                            val height = bottomY - topY
                            val textPadding = closed.td.textPadding
                            val radius = closed.td.cornerRadius
                            val strokePaint = closed.tp.strokePaintFor(reservationRoom)
                            val halfStroke = strokePaint.strokeWidth / 2
                            canvas.clipRect(0f, 0f, width, height)
                            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, closed.tp.fillPaintFor(reservationRoom))
                            val inset = halfStroke + 0f
                            canvas.drawRoundRect(inset, inset, width - halfStroke, height - halfStroke, radius, radius, strokePaint)
                            val paddingF = textPadding.toFloat()
                            val titlePaint = closed.tp.titlePaint
                            // Lines that fit after 2.5 paddings, at least one. Example: height 92,
                            // padding 8 and a text height of 20 give 72 / 20 = 3 lines.
                            var maxLines = (height - 2.5f * paddingF).toInt() / titlePaint.measureTextHeight(null).toInt()
                            if (maxLines < 1) {
                                maxLines = 1
                            }
                            canvas.translate(paddingF, paddingF)
                            canvas.clipRect(Rect(0, 0, width.toInt(), height.toInt()))
                            // Layouts are cached by reservation and line count, so a redraw with
                            // the same key reuses the measured layout; the text is ellipsized at
                            // the end and given the box width minus two paddings.
                            val cacheKey = layoutCacheKey(reservationRoom, maxLines)
                            var layout: Layout? = TextLayoutCache.cache.get(cacheKey)
                            if (layout == null) {
                                val title = reservationRoom.guest
                                val built = StaticLayout.Builder.obtain(
                                    title, 0, title.length, closed.tp.titlePaint,
                                    (width - paddingF * 2f).toInt()
                                ).setEllipsize(TextUtils.TruncateAt.END)
                                    .setMaxLines(maxLines).build()
                                TextLayoutCache.cache.put(cacheKey, built)
                                layout = built
                            }
                            canvas.save()
                            layout.draw(canvas)
                            canvas.restore()
                        }
                        else -> {
                            // Statuses other than DRAFT and CLOSED are drawn by rowRenderer.
                            rangeRenderer.rowRenderer.drawReservation(
                                canvas, reservationRoom, (right - left).toFloat(), bottomY - topY
                            )
                        }
                    }
                    // Matches the save before the translate, undoing the translate and the clips
                    // for the next reservation.
                    canvas.restore()
                }
            }
        }
        // Overlay rows are painted after the boxes, so they lie on top of them.
        reservationOverlayDrawer.drawRows(canvas)

        // TIMELINE HEADER
        val header = timelineHeader
        val headerStart = header.td.currentCalendar
        val headerFirstColumn = header.td.firstVisibleColumn()
        // Walks the same columns as the grid pass, starting from the same origin plus
        // roomHeaderMargin, so labels stay aligned with the columns below.
        var dayX = header.td.scrollOffset.x + header.td.columnWidth * headerFirstColumn +
            header.td.roomHeaderWidth + header.td.roomHeaderMargin
        canvas.drawRect(Rect(0, 0, header.view.width, header.td.headerHeight()), header.paints.headerBackgroundPaint)
        canvas.drawLine(
            0f, header.td.headerHeight().toFloat(),
            header.td.view.width.toFloat(), header.td.headerHeight().toFloat(),
            header.paints.linePaint
        )
        for (column in headerFirstColumn..(header.td.visibleColumns + headerFirstColumn)) {
            val day = headerStart.clone() as Calendar
            day.add(Calendar.DATE, column)
            val formatter = header.selection
            if (formatter != null) {
                val dayName = formatter.formatWeekday(day)
                val dayNumber = formatter.formatDay(day)
                val textX = (header.td.columnWidth / 2 + dayX).toFloat()
                val startTime = headerStart.time
                val dayTime = day.time
                // isToday is true for the column whose date is the same day as headerStart, the
                // calendar the columns are counted from, so it marks column offset 0.
                val isToday = if (startTime != null && dayTime != null) {
                    startTime.isSameDay(dayTime)
                } else {
                    false
                }
                val paints = header.paints
                val datePaint = if (isToday) paints.todayDatePaint else paints.datePaint
                // The day name's baseline sits one text height down, and the day number goes below
                // it by its own height plus headerTextSpacing.
                canvas.drawText(dayName, textX, paints.dayNamePaint.measureTextHeight(null), header.paints.dayNamePaint)
                canvas.drawText(
                    dayNumber, textX,
                    header.paints.dayNamePaint.measureTextHeight(null) + datePaint.measureTextHeight(null) + header.td.headerTextSpacing,
                    datePaint
                )
                if (isToday) {
                    // Bar along the header bottom; header 120, margin 6 and height 4 put it from y
                    // 110 to 114.
                    val indicatorBottom = header.td.headerHeight() - header.td.todayIndicatorMargin
                    canvas.drawRect(
                        Rect(dayX, indicatorBottom - header.td.todayIndicatorHeight, header.td.columnWidth + dayX, indicatorBottom),
                        header.paints.todayIndicatorPaint
                    )
                }
                // dayX advances only when a formatter is set; without one no labels are drawn in
                // any column.
                dayX += header.td.columnWidth
            }
        }
        // Covers the top-left corner so day labels that scroll left under the room header column
        // are hidden.
        canvas.drawRect(
            Rect(0, 0, header.td.roomHeaderWidth + header.td.roomHeaderMargin, header.td.headerHeight()),
            header.paints.headerBackgroundPaint
        )
        canvas.drawLine(
            0f, header.td.headerHeight().toFloat(),
            header.td.roomHeaderWidth.toFloat() + header.td.roomHeaderMargin, header.td.headerHeight().toFloat(),
            header.paints.linePaint
        )

        // FOOTER
        canvas.drawRect(
            Rect(0, nowLineDrawer.td.footerTop, nowLineDrawer.view.width, nowLineDrawer.view.height),
            nowLineDrawer.paints.headerBackgroundPaint
        )
        // The footer band from footerTop to the view bottom, drawn just above, gets a top border
        // at footerTop.
        canvas.drawLine(
            0f, nowLineDrawer.td.footerTop.toFloat(),
            nowLineDrawer.view.width.toFloat(), nowLineDrawer.td.footerTop.toFloat(),
            nowLineDrawer.paints.linePaint
        )

        // DRAW DRAGGED RESERVATION
        val drag = draggedReservation
        val dragTd = drag.td
        val dragged = dragTd.draggedReservationRoom
        // Drawn last so it floats above everything. Subtracting the touch offsets keeps the
        // grabbed point under the finger. Width uses the same formula as the grid boxes, and the
        // height is rowHeight minus twice the vertical padding.
        if (dragged != null) {
            val verticalPadding = dragTd.reservationVerticalPadding
            val horizontalOffset = dragTd.reservationHorizontalOffset
            val columnWidth = dragTd.columnWidth
            val halfColumn = columnWidth * 1 / 2 + horizontalOffset
            val left = drag.fingerX - drag.touchOffsetX
            val top = drag.fingerY - drag.touchOffsetY
            val halfColumnF = halfColumn.toFloat()
            val right = left - halfColumnF + columnWidth * dragged.numberOfDays - halfColumnF
            val bottom = dragTd.rowHeight + top - verticalPadding * 2
            canvas.save()
            canvas.translate(left, top)
            val width = right - left
            val height = bottom - top
            canvas.save()
            val shadowOffset = drag.td.shadowOffset
            // The shadow is the same rounded rectangle shifted by shadowOffset and painted before
            // the box, so only its edge shows.
            canvas.translate(shadowOffset, shadowOffset)
            val radius = drag.td.cornerRadius
            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, drag.tp.shadowPaint)
            canvas.restore()
            drag.timelineReservation.drawReservation(canvas, dragged, width, height)
            canvas.restore()
        }
    }

    /**
     * Recomputes how many columns fit and clamps the count to minColumns through maxColumns.
     * Example: 1080 px wide with a 200 px header and a 100 px minimum column gives 8; a maxColumns
     * of 7 then caps it at 7. The refresh flag makes the next draw apply pending scrolls at the
     * new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        td.refreshPending = true
        with(td) {
            val possibleColumn = ((view.width - roomHeaderWidth) / minColumnWidth).toInt()
            visibleColumns = when {
                possibleColumn < minColumns -> minColumns
                possibleColumn > maxColumns -> maxColumns
                else -> possibleColumn
            }
        }
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector always sees the event first; its result is what is returned unless
        // a drag handles the event.
        var eventConsumed = td.gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // A lift after a horizontal scroll that did not become a fling snaps to the nearest
            // column.
            if (td.currentFlingDirection == TimelineLayout.ScrollDirection.NONE) {
                if (td.currentScrollDirection == TimelineLayout.ScrollDirection.RIGHT ||
                    td.currentScrollDirection == TimelineLayout.ScrollDirection.LEFT
                ) {
                    timelineNavigation.snapToGrid()
                }
                td.scrollDirection = TimelineLayout.ScrollDirection.NONE
            }
        }
		// With no drag in progress, only the gesture result is returned.
		if (!td.isDragging) { return eventConsumed }
		else
		{
			when(event.action) {
				MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE -> {
					with(draggedReservation) {
						fingerX = event.x
						fingerY = event.y
						// Edge zones: within one column of the room header, within one column of
						// the right edge, above the headers, or within one row of the bottom.
						val startMargin: Boolean = fingerX < td.roomHeaderWidth + td.columnWidth
						val endMargin: Boolean = fingerX > (timelineView.width - td.columnWidth)
						val topMargin: Boolean = fingerY < (td.headerHeight() + td.roomTypeHeaderHeight())
						val bottomMargin: Boolean = fingerY > (timelineView.height - td.rowHeight)

						// there is a slight delay on each drag scroll request. Avoid the notices coming too early
						if (lastAutoScrollTime + 20 < System.currentTimeMillis()) {
							// Stamping the time 200 ms ahead gates the next auto-scroll until
							// about 220 ms later; a scroll at t = 1000 allows the next one only
							// after t = 1220.
							lastAutoScrollTime = System.currentTimeMillis() + 200
							// Horizontal edges win over vertical ones. Each step scrolls one
							// column or one row over 200 ms, and computeScroll applies it frame by
							// frame.
							if (startMargin || endMargin) {
								val numOfColumnsToScroll = 1 * td.columnWidth
								val lastStartOffset = td.scroller
								val offset = td.scrollOffset
								lastStartOffset.startScroll(
									offset.x,
									offset.y,
									if (startMargin) numOfColumnsToScroll else -numOfColumnsToScroll,
									0,
									200
								)
							} else if (topMargin || bottomMargin) {
								val lastStartOffset = td.scroller
								val offset = td.scrollOffset
								lastStartOffset.startScroll(
									offset.x,
									offset.y,
									0,
									if (topMargin) td.rowHeight else -td.rowHeight,
									200
								)
							}
						}
						// Moves the start by the whole days between the finger's current column
						// and the column where the drag began. Example: a 3-day stay from the 10th
						// dragged from the 12th column to the 14th reports the 12th to the 14th.
						val draggedCalendar = td.getCalendarAt(event.x)
						val dragged = td.draggedReservationRoom
						// move date to new date
						if (dragged != null && draggedCalendar != null) {
							val daysDiff = TimeUnit.DAYS.convert(
								draggedCalendar.time.time - dragStartFingerCalendar.time.time,
								TimeUnit.MILLISECONDS
							).toInt()
							val newStartDate = addDays(daysDiff, dragged.startDate)
							val roomGroupName = td.getDateHeaderAt(event.y)
							val infoText = if (roomGroupName != null) {
								// The room label shown while dragging is "type - code", or empty
								// when the finger is off the room rows.
								val newSelectedRoom = td.findRoomRow(roomGroupName)
								"${newSelectedRoom.type} - ${newSelectedRoom.code}"
							} else {
								""
							}
							dragListener?.onDragStateChanged(
								CalendarEventDragListener.State.Dragging(
									infoText, newStartDate, addDays(dragged.numberOfDays - 1, newStartDate)
								)
							)
						}
						ViewCompat.postInvalidateOnAnimation(timelineView)
					}
					eventConsumed = true
				}
				MotionEvent.ACTION_UP -> {
					with(draggedReservation) {
						val endCalendar = td.getCalendarAt(event.x)
						val reservation = td.draggedReservationRoom
						if (reservation != null && endCalendar != null) {
							val daysDiff = TimeUnit.DAYS.convert(
								endCalendar.time.time - dragStartFingerCalendar.time.time,
								TimeUnit.MILLISECONDS
							).toInt()
							val newStartDate = addDays(daysDiff, reservation.startDate)
							Logger.log(
								"Dropped from " + dragStartFingerCalendar.format(DateFormat2.D_MMM_YYYY) +
									" to " + endCalendar.time.format(DateFormat2.D_MMM_YYYY) + " $daysDiff in diff"
							)
							Logger.log("New date is " + newStartDate.format(DateFormat2.D_MMM_YYYY))
							// Off the room rows the drop counts as the original row, and the move
							// is applied only when the drop row differs from draggedRoomId, so
							// dates dropped on the same row are logged but left unchanged.
							val newRoomGroup = td.getDateHeaderAt(event.y) ?: scrollHelper.draggedRoomId
							Logger.log("New Matching Room Name $newRoomGroup")
							if (newRoomGroup != scrollHelper.draggedRoomId) {
								val newEndDate = addDays(reservation.numberOfDays - 1, newStartDate)
								// Strict comparisons: a stay ending on the day another begins does
								// not collide, so 12th–14th beside 14th–16th is allowed, while
								// 13th–15th blocks the drop.
								val collisionList = td.reservationRooms.values.filter {
									reservation.uuid != it.uuid
									&& newStartDate.compareTo(it.endDate) < 0
									&& newEndDate.compareTo(it.startDate) > 0
									&& newRoomGroup == it.bookingGuest.roomUuid
								}

								collisionList.forEach {
									Logger.log("Collision with $it")
								}
								if (collisionList.isEmpty()) {
									Logger.log(
										"Updating room dropping to ${newStartDate.format(DateFormat2.D_MMM_YYYY)} to ${addDays(reservation.numberOfDays - 1, newStartDate).format(
											DateFormat2.D_MMM_YYYY
										)}"
									)
									// The copy carries the new dates and the target room; it is
									// stored under reservation.id, made the dragged reservation,
									// and sent to the update listener with the old value.
									val newRoom = td.findRoomRow(newRoomGroup)

									val newReservationRoom = reservation.copy(
										checkInDate = newStartDate,
										checkOutDate = addDays(reservation.numberOfDays - 1, newStartDate),
										bookingGuest = newRoom
									)
									if (newReservationRoom != reservation) {
										td.reservationRooms[reservation.id] = newReservationRoom
										td.draggedReservationRoom = td.reservationRooms[reservation.id]
										updateListener?.onCalendarEventDragDrop(newReservationRoom, reservation)
									}
								}
							}
							ViewCompat.postInvalidateOnAnimation(timelineView)
						}

						// Whether or not anything moved, the drop is reported and the drag state
						// and touch offsets are cleared.
						dragListener?.onDragStateChanged(CalendarEventDragListener.State.Dropped)
						td.isDragging = false
						td.draggedReservationRoom = null
						touchOffsetX = 0f
						touchOffsetY = 0f
					}
					eventConsumed = true
				}
			}
		}
        return eventConsumed
    }

    /**
     * Only stores the map; no invalidate is made here.
     */
    fun setAllUnallocated(unallocatedReservationRooms: HashMap<String, List<Room>>) {
        td.roomsByDate = unallocatedReservationRooms
    }

    /**
     * Called by the drag helper through the listener set in init and passed on to the outside drag
     * listener.
     */
    override fun onDragStateChanged(state: CalendarEventDragListener.State) {
        onCalendarEventDragListener?.onDragStateChanged(state)
    }

    /**
     * Passes a completed drop, with the new and previous reservation, to the outside update
     * listener.
     */
    override fun onCalendarEventDragDrop(details: Reservation, previous: Reservation) {
        onCalendarEventUpdateListener?.onCalendarEventDragDrop(details, previous)
    }
}
