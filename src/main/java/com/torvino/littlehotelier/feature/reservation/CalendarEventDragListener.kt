package com.torvino.littlehotelier.feature.reservation

import java.util.Date

/**
 * Told how a reservation dragged on the calendar moves: while it is dragged over a room and dates,
 * and when it is dropped.
 */
interface CalendarEventDragListener {

    fun onDragStateChanged(state: State)

    sealed class State {
        data class Dragging(val roomName: String, val startDate: Date, val endDate: Date) : State()

        object Dropped : State()
    }
}
