/*
 * Projects a stream of calendar states onto their calendar data: collecting it collects the
 * upstream flow and forwards each state's calendarData downstream, one emission per upstream
 * state.
 */
package app.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarDataFlow(private val upstream: Flow<CalendarState>) : Flow<CalendarData> {
    override suspend fun collect(collector: FlowCollector<CalendarData>) = upstream.collect(collector.adaptCalendarDataFlow())

    private fun FlowCollector<CalendarData>.adaptCalendarDataFlow(): FlowCollector<CalendarState> = object : FlowCollector<CalendarState> {
        override suspend fun emit(value: CalendarState) {
            this@adaptCalendarDataFlow.emit(value.calendarData)
        }
    }
}
