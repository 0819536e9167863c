package com.torvino.reservation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reservation4.GraphQlBackend
import com.torvino.home.HomeActivity
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.home.R as HomeR
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.ReservationDetailsActivity
import java.time.Duration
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
import start.AppStart

// A tall screen, so the list lays out every row at once.
@Config(qualifiers = "w400dp-h3000dp")
@RunWith(RobolectricTestRunner::class)
class ReservationsFragmentTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /** The home screen, with the "Reservations" tab tapped. */
    private fun openReservations(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup().get()
        DetailsScreen.await({ home.viewmodel.permissionEvent.value?.handled }) { it == true }
        // What tapping the tab does (NavigationUI navigates to the item's destination).
        home.navController.navigate(HomeR.id.navigation_reservations)
        return home
    }

    private fun rows(home: HomeActivity, id: Int): List<View> {
        val list = home.findViewById<RecyclerView>(id) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(home: HomeActivity, id: Int): List<String> =
        rows(home, id).flatMap { DetailsScreen.texts(it) }

    /** The group headers listed, by name: the rows without a reservation's buttons. */
    private fun headers(home: HomeActivity): List<String> = rows(home, R.id.recycle_view)
        .filter { it.findViewById<View>(R.id.btn_check_in) == null }.map { DetailsScreen.texts(it).first() }

    private fun awaitTexts(home: HomeActivity, id: Int, until: (List<String>) -> Boolean): List<String> =
        DetailsScreen.await({ texts(home, id) }, until)

    /** The visible texts in [view] with [id] (several where a list repeats them). */
    private fun texts(view: View, id: Int): List<TextView> =
        DetailsScreen.find(view, TextView::class.java).filter { it.id == id }

    @Test
    fun todaysReservationsAreListedFilteredResetAndOpenTheirDetails() {
        // At night, where cards and lists turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val arriving = backend.createReservation(LocalDate.now(), LocalDate.now().plusDays(2))
        val staying = backend.createReservation(LocalDate.now(), LocalDate.now().plusDays(1), room = "room-102")
        with(backend.stub.data()) { reservation(property("prop-101"), staying.uuid).status = "checked-in" }
        // Outside the day shown: not listed.
        backend.createReservation(LocalDate.now().plusDays(5), LocalDate.now().plusDays(6))

        val home = openReservations()
        val chips = awaitTexts(home, R.id.recycle_view_filter) { it.size == 2 }
        assertEquals(listOf("Confirmed (1)", "Checked in (1)"), chips)
        val listed = awaitTexts(home, R.id.recycle_view) { it.contains(home.getString(R.string.reservation_header_check_ins)) }
        assertTrue(listed.toString(), listed.contains("(2)"))
        assertEquals(2, rows(home, R.id.recycle_view).count { it.findViewById<View>(R.id.btn_check_in) != null })
        // A row's dates, room line and Check in, and the picked tab, read on what is behind them.
        val row = rows(home, R.id.recycle_view).first { texts(it, R.id.btn_check_in).isNotEmpty() }
        val read = listOf(R.id.tv_date_start, R.id.tv_date_end, R.id.tv_room_info, R.id.btn_check_in).flatMap { texts(row, it) } +
            DetailsScreen.find(home.findViewById(HomeR.id.nav_view)!!, TextView::class.java).filter { it.text == "Reservations" }
        assertEquals(5, read.size)
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 4.5) }

        // Filter on the confirmed one: only it stays, and a chip to clear the filter shows.
        rows(home, R.id.recycle_view_filter).first { "Confirmed (1)" in DetailsScreen.texts(it) }
            .findViewById<View>(R.id.tv_filter)!!.performClick()
        assertTrue(awaitTexts(home, R.id.recycle_view) { it.contains("(1)") }.contains("(1)"))
        val clear = DetailsScreen.await({ rows(home, R.id.recycle_view_filter) }) { it.size == 2 }
        assertEquals(listOf("Confirmed (1)"), clear.flatMap { DetailsScreen.texts(it) })

        // Reset: both again, with both chips.
        clear.last().findViewById<View>(R.id.btn_clear)!!.performClick()
        assertEquals(listOf("Confirmed (1)", "Checked in (1)"),
            awaitTexts(home, R.id.recycle_view_filter) { it.size == 2 && "Checked in (1)" in it })
        assertTrue(awaitTexts(home, R.id.recycle_view) { it.contains("(2)") }.contains("(2)"))

        // Tapping a reservation opens its details.
        rows(home, R.id.recycle_view).last { "Confirmed" in DetailsScreen.texts(it) }.performClick()
        val next = DetailsScreen.await({ shadowOf(home).peekNextStartedActivity() }) { it != null }!!
        assertEquals("com.torvino.reservation.details.ReservationDetailsActivity", next.component?.className)
        val args = next.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs
        assertEquals(arriving.uuid, args.reservationUuId)
        assertEquals(ReservationDetailsArgs.ReservationDetailsSource.RESERVATIONS, args.source)
        assertFalse(home.isFinishing)
        // There the payment summary, Outstanding too, reads on what is behind it, and the status button's label on it.
        val details = Robolectric.buildActivity(ReservationDetailsActivity::class.java, next).setup().get()
        DetailsScreen.awaitTexts(details) { it.contains("Room total") }
        val summary = texts(details.window.decorView, R.id.tv_summary_label)
            .flatMap { listOf(it, (it.parent as View).findViewById<TextView>(R.id.tv_summary_value)!!) }
        assertEquals(8, summary.size)
        summary.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 4.5) }
        assertTrue(DetailsScreen.contrast(details.findViewById(R.id.btn_status)!!) >= 3.0)
    }

    @Test
    fun aLeftAndANotArrivedGuestHaveTheirGroupsACollapsedGroupHidesItsRowsAndThePickedDayListsItsOwn() {
        val today = LocalDate.now()
        backend.createReservation(today.minusDays(1), today.plusDays(1))
        val left = backend.createReservation(today.minusDays(1), today, room = "room-102")
        with(backend.stub.data()) { reservation(property("prop-101"), left.uuid).status = "checked-out" }
        backend.createReservation(today.plusDays(5), today.plusDays(6))

        val home = openReservations()
        // Not arrived since yesterday: a no-show. Groups come in their fixed order.
        val groups = listOf(R.string.reservation_header_checked_out, R.string.reservation_header_no_show)
            .map { home.getString(it) }
        assertEquals(texts(home, R.id.recycle_view).toString(), groups, DetailsScreen.await({ headers(home) }) { it == groups })
        assertEquals(2, rows(home, R.id.recycle_view).count { it.findViewById<View>(R.id.btn_check_in) != null })

        // A tapped header folds its group: the header stays, its row goes.
        rows(home, R.id.recycle_view).first { groups[1] in DetailsScreen.texts(it) }.performClick()
        DetailsScreen.await({ rows(home, R.id.recycle_view).count { it.findViewById<View>(R.id.btn_check_in) != null } }) { it == 1 }
        assertEquals(groups, headers(home))

        // Another day from the date picker: that day's arrival alone.
        home.findViewById<View>(R.id.date_selector)!!.performClick()
        val picker = DetailsScreen.await({ shadowOf(home).peekNextStartedActivity() }) { it != null }!!
        assertEquals("com.torvino.reservation.datepicker.ElbeVoActivity", picker.component?.className)
        // Backing out of the picker changes nothing.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(groups, headers(home))
        home.findViewById<View>(R.id.date_selector)!!.performClick()
        val again = DetailsScreen.await({ shadowOf(home).peekNextStartedActivity() }) { it != null }!!
        val day = Date.from(today.plusDays(5).atStartOfDay(ZoneId.systemDefault()).toInstant())
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, Intent().putExtra("EXTRA_SINGLE_DATE", day))
        val arrivals = home.getString(R.string.reservation_header_check_ins)
        assertEquals(listOf(arrivals), DetailsScreen.await({ headers(home) }) { it == listOf(arrivals) })
        assertEquals(1, rows(home, R.id.recycle_view).count { it.findViewById<View>(R.id.btn_check_in) != null })
        assertEquals(today.plusDays(5).dayOfMonth.toString(),
            home.findViewById<TextView>(R.id.month_name)!!.text.split(" ").first())
        // The bar's date reads on the bar.
        assertTrue(DetailsScreen.contrast(home.findViewById(R.id.month_name)!!) >= 4.5)
    }
}
