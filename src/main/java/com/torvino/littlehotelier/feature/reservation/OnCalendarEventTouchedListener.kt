package com.torvino.littlehotelier.feature.reservation

import closures.UpdateTelvaNor
import java.util.Calendar

/**
 * Told when an entry of the calendar is tapped: the unallocated row, a room closure or a
 * reservation.
 */
interface OnCalendarEventTouchedListener {
    fun openUnallocatedReservations(firstVisibleDay: Calendar, lastVisibleDay: Calendar, unallocatedRoomTypeId: String)

    fun openReservationDetails(telvaNor: UpdateTelvaNor)

    fun openReservationDetails(roomReservationRoomInfo: Reservation)

    fun onSheetCollapseRequested()
}
