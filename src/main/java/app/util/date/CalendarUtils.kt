package app.util.date

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Resolved once on first use; later changes to the default locale are not picked up.
 */
val displayLocale: Lazy<Locale> = lazy(DefaultLocale)

/**
 * Return a new date with the given number of days added.
 */
fun addDays(days: Int, date: Date): Date {
    val calendar = Calendar.getInstance(displayLocale.value)
    calendar.time = date
    // Calendar.add carries into larger fields, so adding 1 day to 31 December gives 1 January of
    // the next year.
    calendar.add(Calendar.DAY_OF_YEAR, days)
    return calendar.time
}

/**
 * Return a new date with the given number of months added.
 */
fun addMonths(months: Int, date: Date): Date {
    val calendar = Calendar.getInstance(displayLocale.value)
    calendar.time = date
    // The day is clamped to the target month, so 31 January plus one month gives the last day of
    // February.
    calendar.add(Calendar.MONTH, months)
    return calendar.time
}

/**
 * Returns a copy of the reference Calendar set to the start of the day.
 */
fun Calendar.startOfDay(): Calendar {
    // Works on a copy, so the receiver is never mutated.
    val calendarCopy = copyCalendar(this)
    calendarCopy[Calendar.HOUR_OF_DAY] = 0
    calendarCopy[Calendar.MINUTE] = 0
    calendarCopy[Calendar.SECOND] = 0
    calendarCopy[Calendar.MILLISECOND] = 0
    return calendarCopy
}

/**
 * Returns a copy of the reference Calendar set to the start of the month.
 */
fun Calendar.startOfMonth(): Calendar {
    val calendarCopy = copyCalendar(this)
    calendarCopy[Calendar.DAY_OF_MONTH] = 1
    calendarCopy[Calendar.HOUR_OF_DAY] = 0
    calendarCopy[Calendar.MINUTE] = 0
    calendarCopy[Calendar.SECOND] = 0
    calendarCopy[Calendar.MILLISECOND] = 0
    return calendarCopy
}

/**
 * Return a new Calendar in the device's time zone.
 */
fun Date.toCalendar(): Calendar {
    // Uses the device zone rather than the display locale, so day and month comparisons follow the
    // device's wall clock.
    val timeZone = TimeZoneOption.DEVICE.timeZone
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    return calendar
}

/**
 * Returns a calendar plus number of days.
 */
fun addCalendarDays(calendar: Calendar, days: Int): Calendar {
    val calendarCopy = copyCalendar(calendar)
    calendarCopy.add(Calendar.DAY_OF_YEAR, days)
    return calendarCopy
}

/**
 * Returns a copy of the supplied calendar with the same time zone and time.
 */
fun copyCalendar(calendar: Calendar): Calendar {
    // Only the zone and instant are carried over; other settings such as first day of week come
    // from the default locale.
    val calCopy = Calendar.getInstance(calendar.timeZone)
    calCopy.time = calendar.time
    return calCopy
}

/**
 * Returns the smallest [Date] instance given two dates. If both dates fall on the same day, date2 is returned.
 */
fun min(date1: Date, date2: Date): Date {
    // A tie on the same day returns date2 even when date1 is earlier within that day.
    return if (date1.after(date2) || date1.isSameDay(date2)) date2 else date1
}

/**
 * Returns true if this date and date1 represent the same day.
 */
fun Date.isSameDay(date1: Date?): Boolean {
    date1 ?: return false
    // Both sides are cut to midnight in the device zone, so the time of day is ignored.
    val otherDate = date1.toCalendar().startOfDay()
    val thisDate = this.toCalendar().startOfDay()
    return thisDate.timeInMillis == otherDate.timeInMillis
}

/**
 * Returns true if this date and date1 represent a day in the same month.
 */
fun Date.isSameMonth(date1: Date?): Boolean {
    date1 ?: return false
    // Both sides are compared by the instant at which their month starts; a null argument gives
    // false.
    val otherDate = date1.toCalendar().startOfDay().startOfMonth()

    val thisDate = this.toCalendar().startOfDay().startOfMonth()
    return thisDate.timeInMillis == otherDate.timeInMillis
}
