package com.torvino.reservation.details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import java.time.Duration

// A tall screen, so the list lays out every section at once.
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsActivityTest {

    private lateinit var backend: GraphQlBackend

    @Before
    fun startBackend() {
        backend = GraphQlBackend()
        AppStart.pointAt(backend.stub)
        AppStart.storeSession(backend.stub)
        // What an earlier visit to the main screen leaves behind: the property list and the
        // selected property's details.
        runBlocking {
            with(LhApplication.appComponent.propertyRepository) {
                fetchPropertyList()
                saveSelectedPropertyId("prop-101")
                fetchSelectedProperty()
            }
        }
    }

    @After
    fun stopBackend() = backend.close()

    /** Opens the details the way a notification does: through the splash's route. */
    private fun openFromNotification(reservationUuid: String): ReservationDetailsActivity {
        val launch = Intent().putExtra("spid", "prop-101").putExtra("reservation_uuid", reservationUuid)
        val intent = AppStart.launchSplash(launch)!!
        return Robolectric.buildActivity(ReservationDetailsActivity::class.java, intent).setup().get()
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility == View.VISIBLE) {
            if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
        }
        return into
    }

    private fun awaitTexts(activity: ReservationDetailsActivity, until: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var seen = texts(activity.window.decorView)
        while (!until(seen) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            seen = texts(activity.window.decorView)
        }
        return seen
    }

    @Test
    fun aReservationOpenedFromItsNotificationShowsItsGuestRoomsNotesAndPayments() {
        val checkIn = LocalDate.now().plusDays(3)
        backend.createReservation(checkIn.plusDays(7), checkIn.plusDays(8), email = "other@example.com")
        val reservation = backend.createReservation(checkIn, checkIn.plusDays(2))

        val activity = openFromNotification(reservation.uuid)
        val seen = awaitTexts(activity) { it.contains("Payment summary") }

        assertEquals(ReservationDetailsArgs.ReservationDetailsSource.NOTIFICATION, activity.reservationArgs.source)
        assertTrue(seen.toString(), seen.contains("Ada Guest"))
        assertTrue(seen.toString(), seen.contains("guest@example.com"))
        assertTrue(seen.toString(), seen.contains("101"))
        assertTrue(seen.toString(), seen.contains("2 nights"))
        assertTrue(seen.toString(), seen.contains("Internal note"))
        assertTrue(seen.toString(), seen.contains("$ 300 Outstanding"))
    }

    @Test
    fun anUnknownReservationShowsOnlyThePlaceholders() {
        backend.createReservation(LocalDate.now().plusDays(3), LocalDate.now().plusDays(4))

        val activity = openFromNotification("no-such-reservation")
        val seen = awaitTexts(activity) { false }

        assertTrue(seen.toString(), seen.none { it == "Payment summary" || it == "Ada Guest" })
    }
}
