package app.timeline

import app.util.date.startOfDay
import app.util.date.toCalendar
import com.torvino.littlehotelier.feature.reservation.Reservation
import java.util.Date
import java.util.concurrent.TimeUnit

/** The day a stay starts on the timeline: its check-in. */
val Reservation.startDate: Date
    get() = checkInDate

/** The day a stay ends on the timeline: its check-out. */
val Reservation.endDate: Date
    get() = checkOutDate

/**
 * Day columns a stay touches, check-in and check-out days included: two nights give 3.
 */
val Reservation.numberOfDays: Int
    get() {
        val millis = checkOutDate.toCalendar().startOfDay().timeInMillis -
            checkInDate.toCalendar().startOfDay().timeInMillis
        // Rounded so that a day an hour short or long across a clock change still counts as one.
        return Math.round(millis.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

/**
 * Key of a stay's text layout: the same stay laid out in another number of lines gets its own.
 */
fun layoutCacheKey(reservation: Reservation, maxLines: Int): String =
    "${reservation.id}-${reservation.guest}-$maxLines"
