package com.torvino.reservation.update

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.availability.adapters.Reservation as BookedReservation
import app.base.BaseFragment
import app.reservation4.GraphQlBackend
import booking.Reservation
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.ReservationDetailsActivity
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import reservation.update.viewmodel.UpdateReservationViewModel

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class UpdateReservationActivityTest {

    private val backend = GraphQlBackend()
    private val checkIn = LocalDate.now().plusDays(3)

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    private fun day(date: LocalDate) = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** Room 101 of [booked] moved to room 102 for the nights [from, to). */
    private fun moveToRoom102(booked: BookedReservation, from: LocalDate, to: LocalDate): Reservation {
        val room = booked.rooms[0]!!
        return Reservation(
            id = booked.uuid,
            roomKey = "${booked.uuid}-${room.roomUuid}",
            reservationRoomTypeUuid = room.reservationRoomTypeUuid,
            checkInDate = day(from),
            checkOutDate = day(to),
            originalRoom = Reservation.Room("rt-queen", "room-101", "Queen Room", "101"),
            selectedRoom = Reservation.Room("rt-queen", "room-102", "Queen Room", "102")
        )
    }

    /** Opens the update screen from a screen's fragment through the app's navigator, for result 2342. */
    private fun openUpdate(details: ReservationDetailsActivity, change: Reservation): UpdateReservationActivity {
        DetailsScreen.awaitTexts(details) { it.contains("Payment summary") }
        val host = BaseFragment(0)
        details.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        LhApplication.appComponent.appNavigator.openUpdateReservation(host, change)
        val started = shadowOf(details).nextStartedActivityForResult
        assertEquals(UpdateReservationActivity::class.java.name, started.intent.component?.className)
        return Robolectric.buildActivity(UpdateReservationActivity::class.java, started.intent).setup().get()
    }

    private fun texts(activity: Activity) = DetailsScreen.texts(activity.window.decorView)

    @Test
    fun newDatesAndRoomAreSentTheGuestIsEmailedAndTheDetailsShowTheChange() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        backend.createReservation(checkIn.plusDays(7), checkIn.plusDays(8), room = "room-102")
        val booked = backend.createReservation(checkIn, checkIn.plusDays(2))
        val details = DetailsScreen.open(booked.uuid)

        val update = openUpdate(details, moveToRoom102(booked, checkIn.plusDays(1), checkIn.plusDays(4)))
        val shown = DetailsScreen.await({ texts(update) }) { it.contains("Queen Room - 102") && it.contains("Queen Room - 101") }
        assertTrue(shown.toString(), shown.contains("Confirm changes"))
        // The sheet's texts read on it.
        val read = DetailsScreen.find(update.findViewById(R.id.content_layout)!!, TextView::class.java).filter { it.text.isNotBlank() }
        assertTrue(read.size >= 7)
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }

        update.findViewById<View>(R.id.btn_save)!!.performClick()
        // The check-in moved and the guest has an e-mail: the screen offers the update e-mail.
        DetailsScreen.await({ update.findViewById<View>(R.id.layout_email)!!.visibility }) { it == View.VISIBLE }
        update.findViewById<View>(R.id.btn_dismiss)!!.performClick()

        DetailsScreen.await({ update.isFinishing }) { it }
        assertEquals(Activity.RESULT_OK, shadowOf(update).resultCode)
        val data = backend.stub.data()
        val stored = data.reservation(data.property("prop-101"), booked.uuid)
        assertEquals(checkIn.plusDays(1), stored.checkIn)
        assertEquals(checkIn.plusDays(4), stored.checkOut)
        assertEquals("102", stored.rooms[0].room.number)
        assertTrue(data.emails.any { it.type == "sendReservationUpdateEmail" && it.reservationUuid == booked.uuid })
        val seen = DetailsScreen.awaitTexts(details) { it.contains("3 nights") }
        assertTrue(seen.toString(), seen.contains("3 nights") && seen.contains("102"))
    }

    @Test
    fun aMoveIntoABookedRoomIsRefusedAndTheScreenStaysOpen() {
        backend.createReservation(checkIn.plusDays(1), checkIn.plusDays(2), room = "room-102")
        val booked = backend.createReservation(checkIn, checkIn.plusDays(2))
        val update = openUpdate(DetailsScreen.open(booked.uuid), moveToRoom102(booked, checkIn, checkIn.plusDays(2)))
        DetailsScreen.await({ texts(update) }) { it.contains("Queen Room - 102") }

        update.findViewById<View>(R.id.btn_save)!!.performClick()

        DetailsScreen.await({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertFalse(update.isFinishing)
        assertEquals(UpdateReservationViewModel.ScreenState.Idle, update.viewModel.screenState.value)
        val data = backend.stub.data()
        assertEquals("101", data.reservation(data.property("prop-101"), booked.uuid).rooms[0].room.number)
    }
}
