package app.calendar

import java.util.Calendar

/**
 * The visible window starts at firstDayOfCalendar and spans daysCount days. A null start means no
 * window yet.
 */
data class CalendarData(
    val firstDayOfCalendar: Calendar? = null,
    val daysCount: Int = 6,
    val bufferDays: Int = 3,
)
