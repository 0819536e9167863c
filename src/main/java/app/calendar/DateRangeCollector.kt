/*
 * Turns the calendar's visible window into a date range, watches closures and reservations within
 * it, and writes both into the view state. Calendar data flows through DateRangeMapper into a
 * deduplicated pair of dates. transformLatest then switches to a combined query of both
 * repositories for that range. StateUpdateCollector copies each result into viewState. collect
 * suspends for as long as the upstream and repository flows keep running.
 */
package app.calendar

import app.model.availability.TelvaNor
import app.util.date.addCalendarDays
import app.reservation.model.Reservation
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class DateRangeCollector(private val viewModel: CalendarViewModel) {

    private class DateRangeMapper(
        private val upstream: Flow<CalendarData>,
    ) : Flow<Pair<Date, Date>> {

        private class DateRangeMapperCollector(
            private val collector: FlowCollector<Pair<Date, Date>>,
        ) : FlowCollector<CalendarData> {

            // Widens the visible range by the buffer days plus five extra days on each side.
            override suspend fun emit(calendarData: CalendarData) {
                // With no first day, neither date is computed and nothing is emitted, so the
                // previous range's queries keep running.
                val firstDay = calendarData.firstDay
                // Example: first day June 10, bufferDays 7, daysCount 14 gives from = June 10 − 7
                // − 5 = May 29 and to = June 10 + 21 + 5 = July 6.
                val fromDate = firstDay?.let {
                    addCalendarDays(
                        addCalendarDays(it, -calendarData.bufferDays), -5
                    ).time
                }
                val toDate = firstDay?.let {
                    addCalendarDays(
                        addCalendarDays(it, calendarData.daysCount + calendarData.bufferDays),
                        5
                    ).time
                }
                if (fromDate != null && toDate != null) {
                    collector.emit(fromDate to toDate)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Pair<Date, Date>>) {
            upstream.collect(DateRangeMapperCollector(collector))
        }
    }

    class StateUpdateCollector(
        private val viewModel: CalendarViewModel,
    ) : FlowCollector<Pair<List<Reservation>, List<TelvaNor>>> {

        /**
         * The pair holds reservations first and closures second, the reverse of the repository
         * order in combine.
         */
        override suspend fun emit(value: Pair<List<Reservation>, List<TelvaNor>>) {
            val (reservations, torroVik) = value
            viewModel.viewState.update(null) {
                copy(reservations = reservations, torroVik = torroVik)
            }
        }
    }

    @ExperimentalCoroutinesApi
    suspend fun collect() {
        // A new range cancels the previous combined query. combine emits only after both
        // repositories have produced a value, then again whenever either changes.
        DateRangeMapper(viewModel.dateRangeFlow).distinctUntilChanged().transformLatest { (start, end) ->
            emitAll(
                combine(
                    viewModel.roomRepository.observeInRange(start, end),
                    viewModel.reservationRepository.observeReservationsBetween(start, end),
                ) { closures, reservations -> reservations to closures }
            )
        }.collect(StateUpdateCollector(viewModel))
    }
}
