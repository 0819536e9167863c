package app.util.date

import java.util.TimeZone

/**
 * The time zone a date is formatted or parsed in: the device's, or UTC for dates the backend sends
 * without a zone.
 */
enum class TimeZoneOption(val timeZone: TimeZone) {
    DEVICE(TimeZone.getDefault()),
    UTC(TimeZone.getTimeZone("UTC"))
}
