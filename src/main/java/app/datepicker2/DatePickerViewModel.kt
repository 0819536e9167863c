/*
 * Reservation date picker view model that seeds the calendar state from optional args when
 * created, then runs two coroutines on scope. The first watches the state's live data and turns
 * each distinct reservation range into either a pending start and end event or a plain events
 * post. The second follows the selected property, looks up overlapping room availability for the
 * chosen room types, and folds each distinct result into state through AvailabilityStateUpdate.
 * State, pendingRange, events, isEnabled and scope come from the base class.
 */
package app.datepicker2

import analytics.EventListener
import androidx.lifecycle.asFlow
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.ui.datepicker.CalendarItemsBuilder
import app.ui.util.post
import observer.Event
import app.util.date.DateRange
import app.util.date.addDays
import app.util.date.min
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository
import com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item.DatePickerCalendarItem
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DatePickerViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val roomRepository: TelvaNorRepository,
    private val timeRepository: TimeRepository,
    datePickerLayoutManager: CalendarItemsBuilder,
    private val args: DatePickerArgs?
) : app.datepicker.DatePickerViewModel(
    coroutineContextProvider,
    analytics,
    timeRepository,
    datePickerLayoutManager
) {
    init {
        val fromDate = args?.from
        // Starts the calendar at today, or earlier when args.from is in the past: with today on
        // the 10th and from on the 3rd, the start is the 3rd.
        val startDate = fromDate?.let { min(timeRepository.currentDate(), it) } ?: timeRepository.currentDate()
        state.update(null) {
            // maxDays matches the 365-day availability window requested below, and
            // roomsAvailableCounts stays empty until the first result arrives.
            copy(
                startDate = startDate.time,
                today = timeRepository.currentTimeMillis(),
                maxDays = 365,
                reservationDateRange = DateRange(from = args?.from, to = args?.to),
                roomsAvailableCounts = emptyList(),
                datePickerType = DatePickerCalendarItem.DatePickerType.RESERVATION
            )
        }
        scope.launch {
            state.liveData.asFlow()
                .distinctUntilChanged()
                .collect(SelectionMapCollector(FlowCollector<DateRange> {
                    val s = it.from
                    val e = it.to
                    if (s != null && e != null) {
                        pendingRange.value = Event(s to e)
                    } else {
                        events.post()
                    }
                }))
        }
        scope.launch {
            // flatMapLatest stops observing the previous property as soon as the selected property
            // changes.
            propertyRepository.getSelectedPropertyUuidState()
                .flatMapLatest { propertyRepository.observeProperty(it) }
                .filterNotNull()
                .map {
                    // Explicit roomTypeUuids in args take priority; otherwise each room type
                    // contributes the room type UUID of its first room, and room types with no
                    // rooms are skipped.
                    val roomTypes = args?.roomTypeUuids
                        ?: it.roomTypes.mapNotNull { roomType -> roomType.rooms.firstOrNull()?.roomTypeUuid }
                    // The window ends 365 days after today, not after startDate, so a past start
                    // makes the queried span longer than 365 days.
                    roomRepository.findOverlapping(
                        startDate,
                        addDays(
                            365,
                            timeRepository.currentDate()
                        ),
                        roomTypes
                    )
                }
                .distinctUntilChanged()
                .collect {
                    state.update(null, AvailabilityStateUpdate(it))
                    isEnabled.value = false
                }
        }
    }
}
