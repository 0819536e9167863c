/*
 * Checks the date picker activity against a local backend stub. Before each test the app is
 * pointed at the stub, a session is stored, the property list and selected property are loaded,
 * and a draft reservation holding rooms 101 and 201 is inserted. All of this runs blocking, so the
 * activity starts on complete data. Picking new dates must search availability, list the fully
 * free rooms and name the draft rooms taken on those dates. Dismissing must finish with
 * RESULT_CANCELED.
 */
package app.datepicker

import android.app.Activity
import app.datepicker2.await
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class DatePickerActivity2Test {

    private lateinit var stub: BackendStub
    private val today = LocalDate.now()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        runBlocking {
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
            // The draft whose dates are being changed holds rooms 101 and 201.
            component.reservationPager.insertReservation(
                DraftReservation(
                    checkInDate = date(today.plusDays(1)),
                    checkOutDate = date(today.plusDays(2)),
                    rooms = listOf(
                        DraftRoom(roomUuid = "room-101", roomName = "101", roomTypeUuid = "rt-queen"),
                        DraftRoom(roomUuid = "room-201", roomName = "201", roomTypeUuid = "rt-family"),
                    ),
                )
            )
        }
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Converts a day to a Date at local midnight in the system zone, the form both the draft and
     * the range callback take. For example, today plus one day becomes that day at 00:00 local
     * time.
     */
    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    @Test
    fun newDatesAreSearchedAndTheDraftRoomsTakenThenAreNamed() {
        // Room 201 is booked by someone else on the new dates.
        AppStart.bookStay(stub, "rt-family", "room-201", today.plusDays(5), today.plusDays(6), "Bea")
        val activity = Robolectric.buildActivity(DatePickerActivity2::class.java).setup().get()
        // The picked range runs from day 4 to day 7 and overlaps the booking of room 201 on days 5
        // to 6. That room is therefore expected neither among the fully available rooms nor absent
        // from the draft's taken rooms.
        activity.onRangeSelected(date(today.plusDays(4)), date(today.plusDays(7)))

        val state = await(activity.viewModel.searchState.liveData) { it.fullyAvailableRooms != null }
        assertEquals(listOf("room-101", "room-102"), state.fullyAvailableRooms!!.map { it.uuid }.sorted())
        // draftRoomIds holds the draft room's name, "201", not its uuid "room-201".
        assertEquals(listOf("201"), await(activity.viewModel.draftRoomIds) { it.isNotEmpty() })
        assertTrue(await(activity.viewModel.distinctRooms) { it })

        // Clearing the dates disables going on.
        activity.clearSelection()
        // The helper returns the value its predicate accepted, so this assertion passes only once
        // distinctRooms has turned false.
        assertEquals(false, await(activity.viewModel.distinctRooms) { !it })
    }

    @Test
    fun dismissingClosesWithoutDates() {
        val activity = Robolectric.buildActivity(DatePickerActivity2::class.java).setup().get()
        activity.onDismissRequested()
        assertTrue(activity.isFinishing)
        // The shadow exposes the result code set before finishing; cancelling must not hand any
        // dates back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
