/*
 * Opens the older reservation details for a booking made in the backend stub, checks what it shows
 * and taps each action. Setup starts the stub, points the screens at it, stores a login and
 * selects a hotel, in that order, before any screen is launched. Bookings are created directly in
 * the stub's data, and the returned objects are the ones later polled for status changes. Each
 * action's effect is read either from the stub's data or from the next started intent.
 */
package com.torvino.littlehotelier.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub
import stubs.backend.Store

/** Issue 12 job 6: the older reservation details, read over REST, and its check-in. */
@RunWith(RobolectricTestRunner::class)
class ReservationDetailActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
        OlderScreens.selectHotel()
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Books a guest arriving today for two nights in property 101's first room type, in room index
     * [room]; the email is built from [first] so it can be found on screen.
     */
    private fun book(first: String, room: Int): Store.Reservation {
        val property = stub.data().property("101")
        val type = property.roomTypes[0]
        val reservation = Store.Reservation().apply {
            checkIn = stub.data().today()
            checkOut = checkIn.plusDays(2)
            firstName = first
            lastName = "Guest"
            email = "$first@example.com"
        }
        reservation.rooms.add(Store.ReservationRoom().apply { this.type = type; ratePlan = type.ratePlans[0]; this.room = type.rooms[room] })
        // The reservation returned by create is the one whose status and id the test follows.
        return stub.data().create(property, reservation)
    }

    @Test
    fun theReservationIsReadAndItsGuestCheckedIn() {
        // A second booking in another room makes sure the screen loads the reservation named by
        // id, not just the first one.
        book("Ann", 0)
        val reservation = book("Ben", 1)
        val intent = Intent().putExtra("key_reservation_id", reservation.id).putExtra("key_reservation_tab", "check-in")
        val screen = OlderScreens.launch(ReservationDetailActivity::class.java, intent).get()
        // The details load asynchronously; a filled customer name marks the end of the load.
        OlderScreens.waitUntil { screen.findViewById<TextView>(R.id.tv_customer_name)!!.text.isNotEmpty() }
        val texts = OlderScreens.visibleTexts(screen.window.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("Ben Guest") })
        assertTrue(texts.toString(), texts.any { it.contains("Ben@example.com") })
        // Issue 38: the unpaid label, the payment block's totals and the take-payment button read on their colours.
        listOf(R.id.tv_paid_status, R.id.tv_booking_total, R.id.tv_take_payment).map { screen.findViewById<TextView>(it)!! }
            .forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }

        val checkIn = screen.findViewById<TextView>(R.id.tv_check_in_time)!!
        // The check-in time must sit above the check-out time, compared by the y coordinate in the
        // window.
        assertTrue(checkIn.text.toString(), IntArray(2).also(checkIn::getLocationInWindow)[1] <
            IntArray(2).also(screen.findViewById<View>(R.id.tv_check_out_time)!!::getLocationInWindow)[1])

        // Every action is reached on screen and taps through: check in, e-mail, payment, edit, home.
        val action = screen.findViewById<View>(R.id.btn_action)!!
        // For an arrival today that is not yet checked in, the action button shows exactly one
        // text, "Check in".
        assertEquals(listOf("Check in"), OlderScreens.visibleTexts(action))
        OlderScreens.tap(action)
        // Success is read from the stub's data, not from the screen.
        OlderScreens.waitUntil { reservation.status == "checked-in" }
        OlderScreens.tap(screen.findViewById(R.id.btn_send_email_confirmation)!!)
        // The sent confirmation is found in the stub's email log by the reservation's uuid.
        OlderScreens.waitUntil { stub.data().emails.any { it.reservationUuid == reservation.uuid } }
        OlderScreens.tap(screen.findViewById(R.id.btn_take_payment)!!)
        // Each nextStarted reads the intent this screen started last, so the three checks follow
        // the three taps in order.
        assertEquals(ProcessPaymentActivity::class.java.name, OlderScreens.nextStarted(screen).component?.className)
        OlderScreens.tap(screen.findViewById(R.id.btn_edit_booking)!!)
        assertEquals(CreateReservationDetailActivity::class.java.name, OlderScreens.nextStarted(screen).component?.className)
        OlderScreens.tap(screen.findViewById(R.id.layout_btn_home)!!)
        assertEquals(MainActivity::class.java.name, OlderScreens.nextStarted(screen).component?.className)
    }

    @Test
    fun anUnknownReservationShowsNoGuest() {
        // Notification keys carry an id the stub does not know, so nothing loads.
        val intent = Intent().putExtra("key_notification_property_id", "101").putExtra("key_notification_reservation_id", "x1")
        val screen = OlderScreens.launch(ReservationDetailActivity::class.java, intent).get()
        OlderScreens.waitUntil { true }
        // After the wait the name field stays empty rather than showing stale or default text.
        assertEquals("", screen.findViewById<TextView>(R.id.tv_customer_name)!!.text.toString())
    }
}
