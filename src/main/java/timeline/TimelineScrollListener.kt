package timeline

import java.util.Calendar

/**
 * Hears when the first day column shown changes, with the number of columns shown.
 */
interface TimelineScrollListener {
    fun onVisibleDayChanged(firstVisibleDay: Calendar, count: Int)
}
