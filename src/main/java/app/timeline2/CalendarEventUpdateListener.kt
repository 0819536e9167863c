package app.timeline2

import com.torvino.littlehotelier.feature.reservation.Reservation

/**
 * Hears of a stay dropped on another room: details is the stay as moved, previous as it was.
 */
interface CalendarEventUpdateListener {
    fun onCalendarEventDragDrop(details: Reservation, previous: Reservation)
}
