package app.util.date

import java.util.TimeZone

/**
 * The time zone a date is formatted, parsed or split into days in.
 */
enum class TimeZoneOption {
    DEVICE,
    UTC;

    val timeZone: TimeZone
        get() = when (this) {
            DEVICE -> TimeZone.getDefault()
            UTC -> TimeZone.getTimeZone("UTC")
        }
}
