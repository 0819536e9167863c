package app.calendar

import java.util.Calendar

/**
 * The visible window starts at firstDay and spans daysCount days. A null start means no
 * window yet.
 */
data class CalendarData(
    val firstDay: Calendar? = null,
    val daysCount: Int = 6,
    val bufferDays: Int = 3,
)
