package com.torvino.reservation.create

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.draft2.DraftReservation
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CreateRoomReservationActivityTest {

    private lateinit var stub: BackendStub
    private val checkIn: LocalDate = LocalDate.now().plusDays(12)

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        runBlocking {
            component.propertyRepository.saveSelectedPropertyId("prop-101")
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
            // The form's draft: dates chosen, no room yet.
            component.reservationPager.insertReservation(
                DraftReservation(checkInDate = date(checkIn), checkOutDate = date(checkIn.plusDays(2)))
            )
        }
    }

    @After
    fun stop() = stub.stop()

    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    private fun waitUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (runCatching(condition).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun shown(activity: CreateRoomReservationActivity) = views(activity.window.decorView).filter { it.isShown }

    private fun texts(activity: CreateRoomReservationActivity) = shown(activity).filterIsInstance<TextView>().map { it.text.toString() }

    /** Opens the screen with the intent AppNavigator2 builds for the form's "add room". */
    private fun openScreen(): CreateRoomReservationActivity {
        val form = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LhApplication.appComponent.appNavigator.openCreateRoomReservation(form, null)
        val intent = shadowOf(form).nextStartedActivity
        return Robolectric.buildActivity(CreateRoomReservationActivity::class.java, intent).setup().get()
    }

    @Test
    fun aDraftWithDatesOpensOnTheRoomTypesAvailableOnThem() {
        // Room 102 is taken on the draft's first night, so one Queen room is left.
        val store = stub.data()
        val property = store.property("prop-101")
        store.create(property, stubs.backend.Store.Reservation().apply {
            this.checkIn = this@CreateRoomReservationActivityTest.checkIn
            checkOut = this@CreateRoomReservationActivityTest.checkIn.plusDays(1)
            firstName = "Bea"
            lastName = "Guest"
            rooms.add(stubs.backend.Store.ReservationRoom().apply {
                type = store.roomType(property, "rt-queen")
                ratePlan = type.ratePlans[0]
                room = store.room(property, "room-102")
            })
        })
        val screen = openScreen()
        assertTrue("room types not listed: ${texts(screen)}", waitUntil {
            texts(screen).containsAll(listOf("Queen Room", "1 of 2 rooms available", "Family Suite", "1 of 1 rooms available"))
        })
        assertFalse(screen.isFinishing)
    }
}
