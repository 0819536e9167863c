/*
 * Tests the range picker's view model, built directly by its factory from the app component's
 * dependencies and a bare host activity. The file also defines the LiveData await helper that the
 * date picker tests share. The tests cover per-day free room counts for one room type, a range
 * made by two taps, and a second tap earlier than the first becoming the start. A third covers
 * tapping the start again to clear the range. After each tap the main looper is drained, so taps
 * are handled one at a time.
 */
package app.datepicker2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.util.date.isSameDay
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item.DatePickerCalendarItem
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DatePickerViewModelTest {

    private lateinit var stub: BackendStub
    private val today = LocalDate.now()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** The range picker's view model as its fragment builds it, for a stay picked on the calendar. */
    private fun pickerViewModel(args: DatePickerArgs?): DatePickerViewModel {
        val component = LhApplication.appComponent
        // Properties are fetched blocking before the factory runs, so the view model is created
        // after a selected property is stored.
        runBlocking {
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
        }
        // This activity only serves as the host handed to the nav args; it is not the picker's own
        // screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return DatePickerViewModelFactory(
            component.context,
            component.eventListener,
            component.coroutineContextProvider,
            component.telvaNorRepository,
            component.propertyRepository,
            component.reservationRepository,
            component.timeRepository,
            DatePickerNavArgs(host, args),
        ).create(DatePickerViewModel::class.java)
    }

    /** A tap on a day; each tap is handled before the next, as separate touches are. */
    private fun tap(viewModel: DatePickerViewModel, day: LocalDate) {
        viewModel.onDateSelected(date(day), false)
        // Running queued main-thread work after each tap means the next tap is handled against the
        // state the previous one left.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachDayShowsItsFreeRoomsAndAPickedRangeIsHandedOn() {
        // One rt-queen room is booked for day 1. The assertions expect 1 free room that day and 2
        // on the untouched day 3, so the stub holds two rooms of that type.
        AppStart.bookStay(stub, "rt-queen", "room-101", today.plusDays(1), today.plusDays(2), "Ada")
        val viewModel = pickerViewModel(DatePickerArgs(roomTypeUuids = listOf("rt-queen"), source = DatePickerArgs.DatePickerSource.CALENDAR))

        // Waits for the first month's counts to be non-empty, not just for any calendarData value,
        // since a value may still carry null or empty counts.
        val (months, _) = await(viewModel.calendarData) { (months, _) ->
            months.firstOrNull()?.data?.roomsAvailableCounts?.isNotEmpty() == true
        }
        val counts = months.first().data.roomsAvailableCounts!!
        assertEquals(1, counts.single { it.date.isSameDay(date(today.plusDays(1))) }.available)
        assertEquals(2, counts.single { it.date.isSameDay(date(today.plusDays(3))) }.available)
        assertEquals(DatePickerCalendarItem.DatePickerType.RESERVATION, months.first().data.datePickerType)

        tap(viewModel, today.plusDays(3))
        tap(viewModel, today.plusDays(6))
        // The predicate accepts anything, so this takes the first non-null pendingRange, and
        // .value reads the pair it holds.
        val range = await(viewModel.pendingRange) { true }.value
        assertEquals(date(today.plusDays(3)) to date(today.plusDays(6)), range)
        assertTrue(await(viewModel.checkOutLabel) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun anEndBeforeTheStartBecomesTheStart() {
        val viewModel = pickerViewModel(null)
        tap(viewModel, today.plusDays(8))
        // Day 5 is tapped after day 8, and the expected range is 5 to 8, so an earlier second tap
        // is reordered rather than rejected.
        tap(viewModel, today.plusDays(5))
        val range = await(viewModel.pendingRange) { true }.value
        assertEquals(date(today.plusDays(5)) to date(today.plusDays(8)), range)
    }

    @Test
    fun tappingTheStartAgainClearsTheRange() {
        val viewModel = pickerViewModel(null)
        tap(viewModel, today.plusDays(4))
        await(viewModel.checkInLabel) { it.isNotEmpty() }
        // Day 4 is already the start, so tapping it again must empty the check-in label and leave
        // no pending range.
        tap(viewModel, today.plusDays(4))
        assertEquals("", await(viewModel.checkInLabel) { it.isEmpty() })
        assertNull(viewModel.pendingRange.value)
    }
}

/** Observes [live] and runs the main looper until it holds a value that [done] accepts. */
internal fun <T> await(live: LiveData<T>, done: (T) -> Boolean): T {
    // An empty observer keeps the LiveData active, so values produced only while observed are
    // computed.
    live.observeForever { }
    // Polls for up to 20 seconds, idling the main looper and sleeping 20 ms each round. A null
    // value is never passed to done.
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        live.value?.let { if (done(it)) return it }
        Thread.sleep(20)
    }
    // On timeout the last value held is put in the failure message.
    throw AssertionError("no accepted value, last: ${live.value}")
}
