/*
 * For each calendar state, collects the unallocated rooms of non-cancelled reservations that touch
 * the visible window, keyed by room type name, and emits the map. Each state yields one emission;
 * without a window start or property details the map is empty.
 */
package app.calendar

import app.util.date.addCalendarDays
import com.torvino.repository.reservation.model.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnallocatedRoomsFlow(
    private val upstream: Flow<CalendarState>,
) : Flow<HashMap<String, List<Room>>> {
    override suspend fun collect(collector: FlowCollector<HashMap<String, List<Room>>>) {
        upstream.collect(collector.adaptUnallocatedRoomsFlow())
    }

    private fun FlowCollector<HashMap<String, List<Room>>>.adaptUnallocatedRoomsFlow(): FlowCollector<CalendarState> = object : FlowCollector<CalendarState> {
        override suspend fun emit(value: CalendarState) {
            val unallocated: HashMap<String, List<Room>> = hashMapOf()
            val first = value.calendarData.firstDay?.time
            // last is the window's final day: a start of the 1st with daysCount 6 gives the 6th,
            // since the count includes the first day.
            val last = value.calendarData.firstDay?.let { addCalendarDays(it, value.calendarData.daysCount - 1) }?.time

            if (first != null && last != null) {
                // A reservation counts when it lies strictly inside the window or its inclusive
                // check-in to check-out range contains the first or last instant; room types
                // sharing a name overwrite each other's entry.
                value.propertyDetails?.roomTypes?.forEach { roomType ->
                    unallocated[roomType.name] = value.reservations.filter {
                        (it.checkInDate.after(first) && it.checkOutDate.before(last)) ||
                            (it.checkInDate.rangeTo(it.checkOutDate).contains(first)) ||
                            (it.checkInDate.rangeTo(it.checkOutDate).contains(last))
                    }
                        .filter { it.status != app.reservation.model.Reservation.Status.CANCELLED }
                        .map { reservation ->
                            reservation
                                .rooms
                                .filter { it.isUnallocated && it.roomTypeName == roomType.name }
                        }
                        .flatten()
                }
            }

            // The map is emitted even when it is empty.
            this@adaptUnallocatedRoomsFlow.emit(unallocated)
        }
    }
}
