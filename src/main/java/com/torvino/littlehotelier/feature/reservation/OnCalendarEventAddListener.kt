package com.torvino.littlehotelier.feature.reservation

import java.util.Calendar

/**
 * Told when an empty slot of the calendar is tapped: the room row and the day.
 */
interface OnCalendarEventAddListener {
    fun onCalendarSlotClicked(room: BookingGuest, time: Calendar)
}
