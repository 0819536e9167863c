/*
 * Turns a stream of CalendarState into a stream of PropertyInformation. Collecting it collects the
 * source through the private Collector. For each state whose propertyDetails is set, that
 * collector emits the room types that have at least one room, plus a Calendar set to the state's
 * timeNow.
 */
package app.calendar

import app.calendar.CalendarViewModel.PropertyInformation
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarRoomFlow(private val source: Flow<CalendarState>) : Flow<PropertyInformation> {
    override suspend fun collect(collector: FlowCollector<PropertyInformation>) {
        source.collect(Collector(collector))
    }

    private class Collector<T>(private val collector: FlowCollector<PropertyInformation>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            (value as CalendarState).run {
                // A state without property details makes the chain null, so nothing is emitted for
                // it rather than an empty room list.
                if (propertyDetails != null)
                    Calendar.getInstance().apply { timeInMillis = timeNow }
                else null
            }?.let {
                PropertyInformation(
                    rooms = value.propertyDetails?.roomTypes?.filter { it.rooms.isNotEmpty() }
                        ?: emptyList(), today = it
                )
            }?.also {
                collector.emit(it)
            }
        }
    }
}
