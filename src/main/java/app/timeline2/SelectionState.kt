package app.timeline2

import java.util.Calendar

/**
 * Texts of a day column's header.
 */
interface SelectionState {
    fun formatDay(date: Calendar): String

    fun formatWeekday(date: Calendar): String
}
