/*
 * Holds the calendar screen's single observable state and derives the streams its UI watches from
 * it. Five coroutines started in init fill that state: the calendar and property observers, the
 * availability collector, the date-range collector and the room-type loader. Timeline, rates and
 * summary streams are built from a filtered, deduplicated copy of the state. The first-day label
 * and the date range are built from the unfiltered state. Moving a quick-create placeholder turns
 * the dropped stay into a Booking, which submitQuickCreate either stores as the draft or, when
 * null, uses as the signal to clear the draft.
 */
package app.calendar

import app.booking.Booking
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.quickcreate.StateRepository
import app.reservation3.ReservationRepository
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import analytics.EventListener
import analytics.ScreenView
import clock.TimeRepository
import observer.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.torvino.littlehotelier.feature.reservation.Reservation
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.repository.reservation.model.Room
import java.util.Calendar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class CalendarViewModel(
    val analytics: EventListener,
    coroutineContextProvider: CoroutineContextProvider,
    val roomRepository: TelvaNorRepository,
    val propertyRepository: PropertyRepository,
    val quickCreateRepository: StateRepository,
    val reservationRepository: ReservationRepository,
    val settingsRepository: SettingsRepository,
    val timeRepository: TimeRepository
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * Starts at the current time with empty data and no selections; every later change arrives
     * through update calls from the collectors launched in init.
     */
    val viewState = ObservableValue(
        CalendarState(
            timeRepository.currentTimeMillis(),
            CalendarData(),
            null,
            emptyList(),
            emptyList(),
            null,
            null
        )
    )
    private val viewStateFlow = viewState.liveData.asFlow()
    /**
     * Equal consecutive states are dropped once here, so the three streams below, which each open
     * their own flow on this shared LiveData, don't rerun on identical states.
     */
    private val filteredViewStateLiveData: LiveData<CalendarState> =
        FilteredStateFlow(viewStateFlow).distinctUntilChanged().asLiveData()
    private val filteredViewStateFlow = filteredViewStateLiveData.asFlow()
    /**
     * Each derived stream is deduplicated again, so observers see only changed timeline, rates or
     * unallocated-room values.
     */
    val timelineLiveData: LiveData<PropertyInformation> =
        CalendarRoomFlow(filteredViewStateFlow).distinctUntilChanged().asLiveData()
    private val viewStateFlow2 = filteredViewStateLiveData.asFlow()
    val ratesLiveData: LiveData<Pair<List<Reservation>, Reservation?>> =
        RoomStateFlow(viewStateFlow2).distinctUntilChanged().asLiveData()
    private val viewStateFlow3 = filteredViewStateLiveData.asFlow()
    val summaryLiveData: LiveData<HashMap<String, List<Room>>> =
        UnallocatedRoomsFlow(viewStateFlow3).distinctUntilChanged().asLiveData()
    val isLoadingLiveData = MutableLiveData<Boolean>(false)
    /**
     * Built from the unfiltered state, so the label follows every state change, not only those
     * that pass the filter.
     */
    val viewStateLiveData: LiveData<String> =
        viewState.liveData.map(FirstDayLabelMapper()::apply)
    val errorMessage = MutableLiveData<Event<String>>()
    val selectedDate = MutableLiveData<Event<Calendar>>()
    val selectedBooking = MutableLiveData<Event<Reservation>>()

    /**
     * Reads the unfiltered state; deduplication keeps the range from re-emitting when
     * DateRangeCollector writes reservations back into viewState but the calendar data stays the
     * same.
     */
    val dateRangeFlow = CalendarDataFlow(viewState.liveData.asFlow()).distinctUntilChanged()

    init {
        // Reports the screen view once per view model, with a parameter taken from the stored
        // setting's label.
        ScreenView("mob_calendar_view").apply {
            this.addParam(settingsRepository.getStore().label, "orientation")
        }.let {
            analytics.onToolbar(it)
        }

        // Each loader runs in its own coroutine, so one long-running collection doesn't hold up
        // the others.
        scope.launch {
            ObserveCalendarCoroutine(this@CalendarViewModel).invoke()
        }
        scope.launch {
            ObservePropertyCoroutine(this@CalendarViewModel).invoke()
        }
        scope.launch {
            AvailabilityCollector(this@CalendarViewModel).collect()
        }

        scope.launch { DateRangeCollector(this@CalendarViewModel).collect() }
        scope.launch {
            RoomTypeLoader(this@CalendarViewModel).load()
        }
    }

    /** Opens the stay moved on the calendar for its update. */
    suspend fun calendarLoader(details: Reservation) = CalendarLoadCoroutine(this, details)

    /** Moves the quick-create draft to where its placeholder was dropped. */
    suspend fun quickCreateLoader(details: Reservation) = submitQuickCreate(
        Booking(
            details.checkInDate,
            details.checkOutDate,
            Booking.Guest(
                details.bookingGuest.roomUuid,
                details.bookingGuest.code,
                details.bookingGuest.roomTypeUuid,
                viewState.value.quickCreate?.rooms?.firstOrNull()?.roomPhotoUrl,
            ),
        )
    )

    /** Stores the draft at the booking's dates and room; with no booking, drops the draft. */
    suspend fun submitQuickCreate(booking: Booking?) {
        // When a booking is given but the state holds no draft, the submitter stores nothing.
        if (booking != null) QuickCreateSubmitter(this, booking).submit() else QuickCreateLoader(this).load()
    }

    /**
     * Pairs the property's room types with today's date for timelineLiveData.
     */
    data class PropertyInformation(
        val rooms: List<PropertyRoomType>,
        val today: Calendar,
    )
}
