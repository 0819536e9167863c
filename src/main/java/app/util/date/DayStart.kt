package app.util.date

import java.util.Calendar
import java.util.Date

/**
 * The same day at midnight, so the nights between two dates count whole days whatever their time.
 */
fun Date.atStartOfDay(): Date = Calendar.getInstance().apply {
    time = this@atStartOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
