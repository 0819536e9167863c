package app.timeline

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.AttributeSet
import android.util.Pair
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import app.util.date.addCalendarDays
import app.util.date.copyCalendar
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.reservation.model.Room
import com.torvino.reservation.timelineview.TimelineView
import com.torvino.reservation.timelineview.callback.TimelineCallback
import androidx.core.view.GestureDetectorCompat
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.feature.reservation.Reservation
import reservationlist.TimelineStyleable
import java.util.Calendar

/**
 * Configuration options related to the layout of the Timeline View
 */
class TimelineLayout(
    var context: Context,
    attrs: AttributeSet?,
    timelineView: TimelineView,
    params: TimelinePaints
) {

    var timelineView: TimelineView = timelineView
    var params: TimelinePaints = params
    val resources: Resources = timelineView.resources
    /**
     * Base date that getCalendarAt offsets by whole days and then sets the hour and minute on.
     */
    var currentCalendar: Calendar = Calendar.getInstance()

    /** Current scrolled location of the view  */
    val scrollOffset = Point(0, 0)

    /** Direction of scrolling  */
    var scrollDirection =
        ScrollDirection.NONE

    /**
     * Direction the user started moving in, before it counts as a scroll.
     */
    var pendingDirection =
        ScrollDirection.NONE

    /** Density level of the view  */
    var densityLevel: Int = 2

    /** Whether or not scrolling is currently enabled  */
    var scrollEnabled: Boolean = true

    /** Whether or not fling is currently enabled  */
    var flingEnabled: Boolean = true

    /** The number of days to show per page  */
    var daysPerPage: Int = 1

    /** Currently applied scale (-1 until set)  */
    var scaleFactor: Double = (-1).toDouble()

    /** Amount of days that should be drawn on the display at the given moment  */
    var dayRangeSize: Int = 0

    /** Screen width of a day column  */
    var columnWidth: Int = 0

    /** Logical leftmost calendar value that is drawn in the display  */
    var startCalendar: Calendar? = null

    /** Logical rightmost calendar value that is drawn in the display  */
    var endCalendar: Calendar? = null

    /** Logical anchor date  */
    var anchorCalendar: Calendar? = null

    /** Height of a room row  */
    var roomRowHeight: Int = 0

    /** Fling duration in milliseconds  */
    var flingDuration: Int = 300

    /** Scroller utilized to handle fling animation  */
    lateinit var scroller: OverScroller

    var gestureHandler: TimelineCallback? = null

    /** Width of each room in the available width of the timeline  */
    val roomWidths: HashMap<String, Float> = HashMap()

    /** Height of each room in the available height of the timeline  */
    val roomHeights: HashMap<String, Float> = HashMap()

    /** Minimum visible width of a day for a point in it to count  */
    val scrollLimit: Int = resources.getInteger(R.integer.scroll_limit)

    /**
     * The event that is currently being dragged
     */
    var draggedReservation: Reservation? = null

    /**
     * Whether we are in a fling
     */
    var isFlinging: Boolean = false

    /**
     * Minimum velocity required for a fling to begin
     */
    var minFlingVelocity: Int

    /**
     * Slop in pixels required for a touch to be considered a drag
     */
    var touchSlop: Int

    /**
     * The minimum width of a day
     */
    val minDayWidth: Float

    /**
     * Spacing between elements in the header
     */
    val headerSpacing: Int

    /**
     * The height of row dividers to denote each room row
     */
    val dividerWidth: Int

    /**
     * The height of the timeline view
     */

    var timelineHeight: Int

    /**
     * Main dimensions configured for the time view
     */
    val cellInnerPadding: Int = context.resources.getDimensionPixelOffset(R.dimen.event_cell_inner_padding)
    val cellLineSpacing: Int = context.resources.getDimensionPixelOffset(R.dimen.event_cell_margin_line_1_to_line_2)
    val cellIconPadding: Int = context.resources.getDimensionPixelOffset(R.dimen.event_cell_icon_padding)
    val outstandingMarkerPadding: Int =
        context.resources.getDimensionPixelOffset(R.dimen.event_outstanding_marker_padding)
    val eventRadius: Float = context.resources.getDimension(R.dimen.event_radius)
    val guestImageWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.room_guest_image_width)
    val shadowDragMargin: Int = context.resources.getDimensionPixelOffset(R.dimen.shadow_drag_event_margin)
    val guestImageHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.room_guest_image_height)
    val nightImageWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.room_night_image_width)
    val nightImageHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.room_night_image_height)
    val outstandingMarkerSize: Int =
        context.resources.getDimensionPixelOffset(R.dimen.room_outstanding_marker_image_dimens)

    init {
        // Read at construction; a view that is not yet laid out reports 0 here, and the value
        // stays until reassigned.
        timelineHeight = this.timelineView.height
    }

    /**
     * Mapping from position to date headers for the grid
     */
    val dateHeaders: ArrayList<Pair<Float, String>> = ArrayList()

    /**
     * The vertical y-offsets of each room row
     */
    val roomOffsets: HashMap<String, Float> = HashMap()

    /**
     * Room rows for initial processing and rendering
     */
    var roomRows: List<BookingGuest> = ArrayList()
    var roomIds: List<String> = emptyList()

    /**
     * Mapping from reservation key to Reservation
     */
    var reservationRooms: HashMap<String, Reservation> = HashMap()

    var roomsByDate: HashMap<String, List<Room>> = HashMap()

    /** Room columns size  */
    var roomColumnHeight: Int

    /** Amount of padding to use for room col spacing  */
    var headerColumnPadding: Int

    /** If dividers should be displayed within the timeline  */
    var showDividers: Boolean = false

    /** Whether to show the unallocated row  */
    var showUnallocated: Boolean = false

    /** Selection mode for drag events  */
    var selectionMode: Int = 0

    /** Side values read from resources  */
    val maxSides: Int
    val topSide: Int
    val botSide: Int
    val rightSide: Int

    /** Header margins and tab height */
    val headerBottomMargin: Int
    var dateTabHeight: Int

    /** The Milli, Minute and Hour of a time  */
    val maxMilli: Int
    val maxMinute: Int
    val maxHour: Int
    val numberWeekends: Int
    val maxSecond: Int

    /** Padding that depends on the density level  */
    val densityPadding: Int
    val dateHeadersMargin: Int
    val dayHeadersMargin: Int
    val roomHeadersMargin: Int
    val roomCellPadding: Int
    val roomLinesBufferRight: Int
    val roomHeadersWidth: Int
    val highDensityMargin: Int
    val lowDensityMargin: Int
    val daysInWeek: Int

    /** Amount of padding to use for date headers in the view  */
    val twicePadding: Int

    /** Padding for the unallocated chevron  */
    val unallocatedChevronMargin: Float

    /**
     * The first reads use attribute positions in TimelineStyleable.TimelineView; when an attribute
     * is absent, the field initializer or the resource value is kept.
     */
    init {
        val array = context.theme.obtainStyledAttributes(attrs, TimelineStyleable.TimelineView, 0, 0)
        try {
            densityLevel = array.getInteger(6, densityLevel)
            roomColumnHeight = array.getDimensionPixelSize(
                10,
                resources.getDimensionPixelOffset(R.dimen.room_column_height)
            )
            headerColumnPadding = array.getDimensionPixelSize(
                7,
                resources.getDimension(R.dimen.header_column_padding).toInt()
            )
            showDividers = array.getBoolean(12, showDividers)
            daysPerPage = array.getInteger(2, daysPerPage)
            showUnallocated = array.getBoolean(13, showUnallocated)
            selectionMode = array.getInt(11, selectionMode)
            maxSides = resources.getInteger(R.integer.max_sides)
            topSide = resources.getInteger(R.integer.top_side)
            botSide = resources.getInteger(R.integer.bot_side)
            rightSide = resources.getInteger(R.integer.right_side)
            headerBottomMargin = resources.getDimensionPixelOffset(R.dimen.header_margin_bottom_divider)
            dateTabHeight = resources.getDimensionPixelOffset(R.dimen.header_date_tab_height)
            maxMilli = resources.getInteger(R.integer.max_milli)
            maxMinute = resources.getInteger(R.integer.max_minute)
            maxHour = resources.getInteger(R.integer.max_hour)
            numberWeekends = resources.getInteger(R.integer.number_weekends)
            maxSecond = resources.getInteger(R.integer.max_second)
            densityPadding = resources.getInteger(R.integer.density_padding)
            resources.getDimension(R.dimen.drag_notification_height)
            headerColumnPadding = array.getDimensionPixelSize(7, headerColumnPadding)
            dateHeadersMargin = resources.getDimensionPixelOffset(R.dimen.date_headers_vertical_margin)
            dayHeadersMargin = resources.getDimensionPixelOffset(R.dimen.day_headers_vertical_margin)
            roomHeadersMargin = resources.getDimensionPixelOffset(R.dimen.room_headers_vertical_margin)
            roomCellPadding = context.resources.getDimensionPixelOffset(R.dimen.room_column_cell_padding)
            roomLinesBufferRight = context.resources.getDimensionPixelOffset(R.dimen.room_lines_buffer_right)
            roomHeadersWidth = resources.getDimension(R.dimen.room_headers_width).toInt()
            highDensityMargin = resources.getDimensionPixelOffset(R.dimen.timeline_high_density_margin)
            lowDensityMargin = resources.getDimensionPixelOffset(R.dimen.timeline_low_density_margin)
            daysInWeek = resources.getInteger(R.integer.number_of_days_in_week)
            twicePadding = resources.getInteger(R.integer.twice_padding)
            unallocatedChevronMargin = resources.getDimension(R.dimen.timeline_unallocated_chevron_margin)
        } finally {
            // Runs even if a read throws, so the TypedArray is always returned; it must not be
            // read after this.
            array.recycle()
        }
        // Assigned after the attributes are read, so the lateinit scroller is ready once
        // construction finishes.
        scroller = OverScroller(context, DecelerateInterpolator())
        // These thresholds are scaled to the device density, unlike the fixed header spacing and
        // divider width below.
        minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        minDayWidth = resources.getDimension(R.dimen.calendar_timeline_min_day_width)
        headerSpacing = 14
        dividerWidth = 3
    }

    enum class ScrollDirection {
        NONE, LEFT, RIGHT, VERTICAL, HORIZONTAL
    }

    val scrollOffsetDays: Int
        /**
         * Obtains the number of days past the anchor date in the scroll
         *
         * @return the number of days past the anchor date in the scroll
         */
        get() {
            // Example with columnWidth 100: x 250 gives -3, x -250 gives 2, and x 0 gives 0. Any
            // partial day past a positive offset counts as a whole day. columnWidth must be
            // nonzero or the division throws.
            val x = scrollOffset.x
            val width = columnWidth
            val whole = x / width
            val remainder = x % width > 0
            return  if (x > 0) -(whole + if (remainder) 1 else 0) else -whole
        }

    /**
     * Gets the calendar value for the given point on the view matrix. If the date does not exist
     * or is out-of-range, null is provided instead.
     *
     * @param x the x-position to grab the point for
     * @return the associated calendar at the given point
     */
    fun getCalendarAt(x: Float): Calendar? {
        // Index of the leftmost column that may be partly visible. Example: scroll x -250 and
        // width 100 give ceil(-2.5) = -2, so startPosition is 2 and startX is roomHeadersWidth -
        // 50.
        val startPosition = (-Math.ceil(scrollOffset.x.toDouble() / columnWidth)).toInt()
        var startX = scrollOffset.x + columnWidth * startPosition + roomHeadersWidth

        // The inclusive range checks dayRangeSize + 1 columns, which covers a column cut off at
        // either edge.
        for (i in startPosition..(startPosition + dayRangeSize)) {

            // The visible part of a day starts no further left than the room header
            var effectiveX = startX
            if (effectiveX < roomHeadersWidth) effectiveX = roomHeadersWidth

            // Width of the column left visible beside the room header; in the example above it is
            // 100 - 50 = 50. Touches on a column showing no more than scrollLimit pixels match
            // nothing.
            val leniencyDelta = columnWidth + startX - effectiveX

            // The comparisons are strict, so a touch exactly on a column edge or on the header
            // edge matches no day.
            if (leniencyDelta > scrollLimit && x > effectiveX && x < startX + columnWidth) {
                val offsetCalendar = copyCalendar(currentCalendar)

                // Total number of minutes in a day
                val minutesInDay = 24 * 60
                // Maps the fraction across the column onto the day. A touch 75% across gives 1080
                // minutes, which is 18:00.
                val totalMinutes = (x - startX) / columnWidth * minutesInDay
                val clockMinutes = totalMinutes.toInt() % 60
                val clockHours = totalMinutes.toInt() / 60
                // Only day, hour and minute change; seconds and milliseconds stay as they were in
                // currentCalendar.
                offsetCalendar.add(java.util.Calendar.DAY_OF_MONTH, i)
                offsetCalendar[java.util.Calendar.HOUR_OF_DAY] = clockHours
                offsetCalendar[java.util.Calendar.MINUTE] = clockMinutes
                return offsetCalendar
            }
            startX += columnWidth
        }
        return null
    }

    /**
     * Finds the reservation associated with the given date
     *
     * @param calendar the calendar at which to search for events
     * @param roomId the room to search in
     * @return the booking associated with the calendar
     */
    fun findReservation(calendar: Calendar, roomId: String): Reservation? {
        // HashMap iteration order is unspecified, so when reservations overlap in one room, which
        // one is returned is not fixed. Every call scans all reservations.
        for ((_, reservation) in reservationRooms) {
            if (reservation.bookingGuest.roomUuid == roomId) {
                val startDate = reservation.startDate
                val endDate = reservation.endDate

                // The comparison below uses full timestamps, so the time of day of the checked
                // value counts against the booking bounds.
                val calendarToDisplay =
                    // Times before noon count as the previous day
                    if (calendar[java.util.Calendar.HOUR_OF_DAY] < 12) addCalendarDays(
                        calendar,
                        -1
                    ) else calendar

                // Within booking time inclusive
                if (calendarToDisplay.time.time >= startDate.time && calendarToDisplay.time.time <= endDate.time) {
                    return reservation
                }
            }
        }

        return null
    }

    /**
     * Does a reverse lookup of a date and its respective pixel location in the grid. This is
     * used to determine what particular date was selected when the user touches the screen in one
     * of the cells.
     *
     * @param y the y-position to grab the date for
     * @return the calendar header that is within the given y-range
     */
    fun getDateHeaderAt(y: Float): String? {
        for (dateHeaderPair in dateHeaders) {
            // Each header owns a band from one to two room-column heights below its position,
            // shifted down by the room row header height, with both ends exclusive. Example:
            // position 100, roomColumnHeight 40 and roomRowsHeight 30 give 170 to 210.
            val dayPosition = dateHeaderPair.first + roomColumnHeight + roomRowsHeight
            if (y > dayPosition && y < dateHeaderPair.first + roomRowsHeight + roomColumnHeight * 2) {
                return dateHeaderPair.second
            }
        }

        return null
    }

    /**
     * Obtains the current interior height of the date header (the first portion being and including
     * the date string at the top of the view).
     *
     * @return the height of the date header from the top of the grid to the day of week header
     */
    val headerHeight: Int
        get() {
            // Compute the total height
            return (params.headerTextPaint.measureTextHeight(
                null
            )
                    + params.subheaderTextPaint.measureTextHeight(null)
                    + dateHeadersMargin
                    + dayHeadersMargin).toInt()
        }

    /**
     * Obtains the height of a room row header: the primary text plus its vertical margins.
     *
     * @return the height of a room row header
     */
    val roomRowsHeight: Int
        get() {
            // Compute the total height
            return (params.primaryTextPaint.measureTextHeight(null) + roomHeadersMargin * 2).toInt()
        }

    /** Set by each invalidate and size change; the next draw applies the pending scrolls. */
    var refreshPending: Boolean = true

    /** Date to scroll to at the next draw, when asked before the view was laid out. */
    var pendingScrollDate: Calendar? = null

    /** Room row to scroll to at the next draw; -1.0 when none is pending. */
    var pendingScrollRow: Double = -1.0

    /** Highest vertical scroll offset: the first row right below the header. */
    val topOffset: Int = 0

    /** Whether the first column is to be shifted onto the first day of the week once. */
    var needsWeekAlignment: Boolean = true
    var alignToWeek: Boolean = false
    val firstDayOfWeek: Int = Calendar.getInstance().firstDayOfWeek
    val weekAlignColumns: Int get() = daysInWeek

    /** Line of the first day column, drawn further left by this offset toward the room column. */
    var firstColumnOffset: Int = 0
    val firstColumnDivisor: Int = 4
    val firstColumnPadding: Int get() = roomCellPadding

    /** A room row's line is four values, x1, y1, x2 and y2, in these positions. */
    val lineValueCount: Int = 4
    val lineY1Offset: Int = 1
    val lineX2Offset: Int = 2
    val lineY2Offset: Int = 3

    /** First and last day drawn, as of the last draw. */
    var firstVisibleDay: Calendar? = null
    var lastVisibleDay: Calendar? = null
    val lastDayOffset: Int = 1

    /** Least and most day columns shown at a time. */
    val minColumns: Int = 1
    val maxColumns: Int get() = daysInWeek * 2

    lateinit var gestureDetector: GestureDetectorCompat

    val view: TimelineView get() = timelineView
    val rooms: List<BookingGuest> get() = roomRows
    val roomTypes: List<String> get() = roomIds
    val rowHeight: Int get() = roomColumnHeight
    val roomHeaderWidth: Int get() = roomHeadersWidth
    val roomCellWidth: Int get() = roomHeadersWidth
    val roomHeaderMargin: Int get() = roomLinesBufferRight
    var visibleColumns: Int
        get() = dayRangeSize
        set(value) {
            dayRangeSize = value
        }
    val reservationVerticalPadding: Int get() = dividerWidth
    val reservationHorizontalOffset: Int get() = dividerWidth
    var draggedReservationRoom: Reservation?
        get() = draggedReservation
        set(value) {
            draggedReservation = value
        }
    var isDragging: Boolean
        get() = isFlinging
        set(value) {
            isFlinging = value
        }
    val currentFlingDirection: ScrollDirection get() = pendingDirection
    val currentScrollDirection: ScrollDirection get() = scrollDirection
    val minScrollVelocity: Int get() = minFlingVelocity
    val minColumnWidth: Float get() = minDayWidth
    val shadowOffset: Float get() = shadowDragMargin.toFloat()
    val cornerRadius: Float get() = eventRadius
    val textPadding: Int get() = cellInnerPadding
    val headerTextSpacing: Int get() = headerSpacing
    val todayIndicatorMargin: Int get() = headerBottomMargin
    val todayIndicatorHeight: Int get() = dateTabHeight
    val footerTop: Int get() = timelineHeight
    val reservationLefts: HashMap<String, Float> get() = roomWidths
    val reservationTops: HashMap<String, Float> get() = roomHeights

    fun headerHeight(): Int = headerHeight

    fun roomTypeHeaderHeight(): Int = roomRowsHeight

    /** Index of the leftmost day column that is at least partly visible, counted from currentCalendar. */
    fun firstVisibleColumn(): Int = (-Math.ceil(scrollOffset.x.toDouble() / columnWidth)).toInt()

    /**
     * A scroll that the code starts, to a date or to the nearest column, ends the direction the
     * finger chose.
     */
    fun directionChanged(direction: ScrollDirection) {
        scrollDirection = ScrollDirection.NONE
    }

    /**
     * Throws NoSuchElementException when no row has this roomId, so callers must pass a room
     * already in roomRows.
     */
    fun findRoomRow(roomId: String): BookingGuest {
        return roomRows.first { it.roomUuid == roomId }
    }
}
