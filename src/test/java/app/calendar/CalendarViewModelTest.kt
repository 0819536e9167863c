/*
 * Tests the calendar view model against a backend stub seeded with reservations, closures and
 * drafts. Each test builds the view model through its factory from the app component and waits for
 * the timeline's rooms. It then sets the first visible day and a seven-day count as the timeline
 * would, and polls the rates and summary LiveData until they hold the expected rows. Dates are
 * compared as local start-of-day Date values, relative to today.
 */
package app.calendar

import android.os.Looper
import androidx.lifecycle.LiveData
import app.draft2.DraftRoom
import app.quickcreate2.QuickCreateParams
import app.reservation.model.Reservation.Status
import app.util.date.startOfDay
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import stubs.backend.Store
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {

    private lateinit var stub: BackendStub
    /**
     * Bookings are made relative to this date, so the assertions hold on any day the tests run.
     */
    private val today = LocalDate.now()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Creates a reservation for prop-101 directly in the stub's store: one room of the given type
     * on that type's first rate plan, allocated to roomUuid, or unallocated when roomUuid is null.
     * For example, from today for 2 nights checks out at today plus 2.
     */
    private fun book(roomUuid: String?, typeUuid: String, from: LocalDate, nights: Long, guest: String): Store.Reservation {
        val store = stub.data()
        val property = store.property("prop-101")
        val reservation = Store.Reservation().apply {
            checkIn = from
            checkOut = from.plusDays(nights)
            firstName = guest
            lastName = "Guest"
        }
        reservation.rooms.add(Store.ReservationRoom().apply {
            type = store.roomType(property, typeUuid)
            // Inside this apply, type is the room type just set. Indexing [0] throws if that type
            // has no rate plans.
            ratePlan = type.ratePlans[0]
            room = roomUuid?.let { store.room(property, it) }
        })
        return store.create(property, reservation)
    }

    /** The view model as the calendar screen builds it, from the app's own component. */
    private fun calendarViewModel(): CalendarViewModel {
        val component = LhApplication.appComponent
        // The property list is fetched before the factory runs, so the view model has properties
        // to load from.
        runBlocking { component.propertyRepository.fetchPropertyList() }
        return CalendarViewModelFactory(
            component.eventListener,
            component.coroutineContextProvider,
            component.telvaNorRepository,
            component.propertyRepository,
            component.stateRepository,
            component.reservationRepository,
            component.settingsRepository,
            component.timeRepository,
        ).create(CalendarViewModel::class.java)
    }

    /** Waits on the main looper until [live] holds a value that [done] accepts. */
    private fun <T> await(live: LiveData<T>, done: (T) -> Boolean): T {
        // An empty observer keeps the LiveData active, so its value keeps updating while it is
        // polled.
        live.observeForever { }
        // Gives up after 20 seconds, draining the looper and sleeping 20 ms between checks.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first value that done accepts is returned, and earlier values it rejects are
            // skipped.
            live.value?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        // The message carries the last value, showing what the LiveData held instead.
        throw AssertionError("no accepted value, last: ${live.value}")
    }

    /**
     * Shows the week from today, as the timeline reports its first visible day (a day's start) and
     * day count once it has drawn the property's rooms.
     */
    private fun showWeek(viewModel: CalendarViewModel) {
        val first = Calendar.getInstance().startOfDay()
        // The date is set before the day count, the same order in which the timeline reports them.
        viewModel.viewState.update(OnDateSelected(null), SetCalendarDate(first))
        viewModel.viewState.update(null, SetDaysCount(7))
    }

    /**
     * Returns midnight of the day in the system zone, the form used for the view model's check-in
     * dates.
     */
    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    @Test
    fun roomsByTypeWithTheirReservationsClosuresAndUnallocatedCount() {
        // Ada in 101 for two nights, Bea in 201 for three nights from tomorrow, and Cy unallocated
        // in Queen for one night from today plus 2. Room 102 is then closed for painting from
        // tomorrow to today plus 2.
        book("room-101", "rt-queen", today, 2, "Ada")
        book("room-201", "rt-family", today.plusDays(1), 3, "Bea")
        book(null, "rt-queen", today.plusDays(2), 1, "Cy")
        val store = stub.data()
        val property = store.property("prop-101")
        store.saveClosure(property, null, store.room(property, "room-102"), today.plusDays(1), today.plusDays(2), "Painting")

        val viewModel = calendarViewModel()
        // The week is set only after the rooms arrive, as the timeline does once it has drawn
        // them.
        val timeline = await(viewModel.timelineLiveData) { it.rooms.isNotEmpty() }
        showWeek(viewModel)
        assertEquals(listOf("Queen Room", "Family Suite"), timeline.rooms.map { it.name })
        assertEquals(listOf("101", "102"), timeline.rooms[0].rooms.map { it.number })

        // Three or more rows cover Ada's, Bea's and the closure's rows.
        val (rows, _) = await(viewModel.ratesLiveData) { (rows, _) -> rows.size >= 3 }
        // Keyed by room uuid. A later row for the same room would replace an earlier one.
        val byRoom = rows.associateBy { it.bookingGuest.roomUuid }
        // A closure shows up as a CLOSED row whose guest text is the closure's note.
        assertEquals(Status.CLOSED, byRoom.getValue("room-102").status)
        assertEquals("Painting", byRoom.getValue("room-102").guest)
        assertTrue(byRoom.getValue("room-101").guest.contains("Ada"))
        assertEquals("Family Suite", byRoom.getValue("room-201").bookingGuest.type)
        // Bea's check-in must not be before tomorrow's midnight.
        assertTrue(byRoom.getValue("room-201").checkInDate.let { !it.before(date(today.plusDays(1))) })

        // The summary maps room type names to unallocated entries: Queen has Cy's one entry and
        // Family has none.
        val unallocated = await(viewModel.summaryLiveData) { it["Queen Room"]?.isNotEmpty() == true }
        assertEquals(1, unallocated.getValue("Queen Room").size)
        assertEquals(0, unallocated.getValue("Family Suite").size)
    }

    @Test
    fun aWeekAheadIsLoadedWhenTheTimelineStartsOnIt() {
        // Dee checks in at today plus 12, which is outside the first week from today.
        book("room-101", "rt-queen", today.plusDays(12), 2, "Dee")
        val viewModel = calendarViewModel()
        await(viewModel.timelineLiveData) { it.rooms.isNotEmpty() }
        // Two buffers ahead of today, at the day's start as the timeline reports it; now is later in the day.
        val first = Calendar.getInstance().startOfDay().apply { add(Calendar.DATE, 6) }
        // Seven days from today plus 6 end at today plus 12, Dee's check-in day, so that range
        // must be loaded.
        viewModel.viewState.update(OnDateSelected(null), SetCalendarDate(first))
        viewModel.viewState.update(null, SetDaysCount(7))

        val (rows, _) = await(viewModel.ratesLiveData) { (rows, _) -> rows.isNotEmpty() }
        // single() also fails if any other row comes back.
        assertTrue(rows.single().guest.contains("Dee"))
    }

    @Test
    fun aCancelledReservationIsNeitherDrawnNorCountedUnallocated() {
        book("room-101", "rt-queen", today, 1, "Ada")
        val cancelled = book(null, "rt-queen", today, 2, "Dee")
        // The cancellation happens in the store before the view model is built, so the first load
        // already sees it.
        stub.data().changeStatus(cancelled, Store.CANCELLED)

        val viewModel = calendarViewModel()
        await(viewModel.timelineLiveData) { it.rooms.isNotEmpty() }
        showWeek(viewModel)

        val (rows, _) = await(viewModel.ratesLiveData) { (rows, _) -> rows.isNotEmpty() }
        // Only Ada's room has a row, because the cancelled stay is not drawn.
        assertEquals(listOf("room-101"), rows.map { it.bookingGuest.roomUuid })
        // Waits for the Queen entry to appear, then expects it to be empty.
        val unallocated = await(viewModel.summaryLiveData) { it.containsKey("Queen Room") }
        assertEquals(0, unallocated.getValue("Queen Room").size)
    }

    @Test
    fun aQuickCreateDraftIsDrawnInItsRoom() {
        val viewModel = calendarViewModel()
        await(viewModel.timelineLiveData) { it.rooms.isNotEmpty() }
        showWeek(viewModel)

        // The draft is inserted after the week is showing, so the rates must update from the state
        // repository.
        runBlocking {
            LhApplication.appComponent.stateRepository.insert(
                QuickCreateParams(
                    startDate = date(today.plusDays(3)),
                    endDate = date(today.plusDays(5)),
                    rooms = listOf(DraftRoom(roomUuid = "room-201", roomName = "201", roomTypeUuid = "rt-family")),
                )
            )
        }
        // Waits for a DRAFT row, which arrives mixed in with the rows fetched from the backend.
        val (rows, _) = await(viewModel.ratesLiveData) { (rows, _) -> rows.any { it.status == Status.DRAFT } }
        val draft = rows.single { it.status == Status.DRAFT }
        assertEquals("room-201", draft.bookingGuest.roomUuid)
        assertEquals(date(today.plusDays(3)), draft.checkInDate)
    }

    @Test
    fun theDateLabelFollowsTheSelectedFirstDay() {
        val viewModel = calendarViewModel()
        // Only year, month and day are set. The time of day keeps its current value.
        val picked = Calendar.getInstance().apply { set(2030, Calendar.MARCH, 4) }
        viewModel.viewState.update(null, SetCalendarDate(picked))
        // Waits until the label contains the picked year.
        val label = await(viewModel.viewStateLiveData) { it.contains("2030") }
        assertEquals("4 Mar 2030", label)
    }
}
