package com.torvino.littlehotelier.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.activity.MainActivity
import com.torvino.littlehotelier.activity.OlderScreens
import com.torvino.littlehotelier.activity.TabFragmentActivity
import com.torvino.littlehotelier.model.data.Role
import com.torvino.littlehotelier.persistence.PreferenceUtils
import com.torvino.littlehotelier.persistence.PrefsKey
import com.torvino.littlehotelier.util.Base64Util
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import stubs.backend.Store

/** Issue 9 job 5: the older dashboard, its check-in list and the check-in action. */
@RunWith(RobolectricTestRunner::class)
class OlderDashboardTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    /** A reservation made at the stand-in for [first], in room [room] of the first room type. */
    private fun book(first: String, checkIn: java.time.LocalDate, nights: Long, room: Int): Store.Reservation {
        val property = stub.data().property("101")
        val type = property.roomTypes[0]
        val reservation = Store.Reservation().apply {
            this.checkIn = checkIn
            checkOut = checkIn.plusDays(nights)
            firstName = first
            lastName = "Guest"
        }
        reservation.rooms.add(Store.ReservationRoom().apply { this.type = type; ratePlan = type.ratePlans[0]; this.room = type.rooms[room] })
        return stub.data().create(property, reservation)
    }

    private fun chooseHotel(): Role {
        val role = Gson().fromJson("{\"property_id\": 101, \"property_name\": \"Harbour View Inn\"}", Role::class.java)
        PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_HOTEL, Base64Util.objectToString(role))
        return role
    }

    @Test
    fun theDayCountsOpenTheCheckInListWhereAGuestIsCheckedIn() {
        val role = chooseHotel()
        val property = stub.data().property("101")
        val today = stub.data().today()
        book("Ann", today, 2, 0)
        book("Ben", today, 1, 1)
        book("Cal", today.minusDays(2), 2, 0)
        val arrivals = property.reservations.filter { it.checkIn == today && it.active() }
        val departures = property.reservations.count { it.checkOut == today && it.active() }

        val main = OlderScreens.launch(MainActivity::class.java,
            android.content.Intent().putExtra("hotel", role)).get()
        OlderScreens.waitUntil { main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.isNotEmpty() }
        assertEquals(arrivals.size.toString(), main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.toString())
        assertEquals(departures.toString(), main.findViewById<TextView>(R.id.tv_num_check_out)!!.text.toString())

        OlderScreens.tap(main.findViewById(R.id.layout_check_in)!!)
        val toList = OlderScreens.nextStarted(main)
        assertEquals(TabFragmentActivity::class.java.name, toList.component?.className)

        val tabs = OlderScreens.launch(TabFragmentActivity::class.java, toList).get()
        val list = tabs.findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { list.adapter != null && list.adapter!!.itemCount == arrivals.size }
        // Each row is as tall as its content, and the empty-state text is hidden over a full list.
        assertEquals(arrivals.size, list.childCount)
        assertFalse(tabs.findViewById<View>(R.id.tvEmptyItem)!!.isShown)
        val fragment = tabs.supportFragmentManager.fragments.filterIsInstance<ReservationFragment>().first { it.isVisible }
        val position = fragment.mListReservations.indexOfFirst { it.reservationStatus == "confirmed" }
        val reservation = property.reservations.first { it.id == fragment.mListReservations[position].reservationId }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val cta = row.findViewById<View>(R.id.layout_call_to_action)!!
        assertEquals(listOf("Check in"), OlderScreens.visibleTexts(cta))
        // Issue 38: the row's texts and its call to action read on the row (which an unpaid stay outlines in red).
        DetailsScreen.find(row, TextView::class.java).forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
        OlderScreens.tap(cta)
        OlderScreens.waitUntil { reservation.status == "checked-in" }
        OlderScreens.waitUntil { fragment.mListReservations[position].reservationStatus == "checked-in" }
    }

    /** Issue 38: at night the names of the day's non-zero counts read on the dark dashboard. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheDayCountsAreNamedReadably() {
        val role = chooseHotel()
        val today = stub.data().today()
        book("Ann", today, 2, 0)
        book("Cal", today.minusDays(2), 2, 1)
        val main = OlderScreens.launch(MainActivity::class.java, android.content.Intent().putExtra("hotel", role)).get()
        OlderScreens.waitUntil { main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.isNotEmpty() }
        listOf(R.id.tv_check_in, R.id.tv_check_out).map { main.findViewById<TextView>(it)!! }
            .forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
    }

    @Test
    fun withoutAChosenHotelTheDashboardAsksForNothing() {
        val main = OlderScreens.launch(MainActivity::class.java).get()
        OlderScreens.waitUntil { true }
        assertEquals("", main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.toString())
    }
}
