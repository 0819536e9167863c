package app.ui.util

import app.draft2.DraftReservation
import java.util.concurrent.TimeUnit

/**
 * Nights between check-in and check-out; 1 while either date is missing.
 */
fun DraftReservation.daysBetween(): Int {
    val start = checkInDate ?: return 1
    val end = checkOutDate ?: return 1
    return Math.round((end.time - start.time).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
}

/**
 * Adults over all rooms; a room with no adult count counts 1.
 */
fun DraftReservation.totalAdults(): Int = rooms.sumOf { it.adultsCount ?: 1 }

/**
 * Children over all rooms; a room with no child count counts 0.
 */
fun DraftReservation.totalChildren(): Int = rooms.sumOf { it.childrenCount ?: 0 }
