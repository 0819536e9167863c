package com.torvino.littlehotelier.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.activity.MainActivity
import com.torvino.littlehotelier.activity.OlderScreens
import com.torvino.littlehotelier.activity.TabFragmentActivity
import org.robolectric.shadows.ShadowDialog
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
        val fragment = tabs.supportFragmentManager.fragments.filterIsInstance<ReservationFragment>().first { it.isVisible }
        // The list loads twice as it opens (the sticky date, then the first resume): both answers are in before the tap.
        OlderScreens.answered(fragment.apiService)
        // Each row is as tall as its content, and the empty-state text is hidden over a full list.
        val first = list.getChildAt(0).apply { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0) }
        assertEquals(first.measuredHeight, first.height)
        assertFalse(tabs.findViewById<View>(R.id.tvEmptyItem)!!.isShown)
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
        // Issue 41: the calendar that the centred date opens hides the counts under it and reads at night.
        openCalendar(main, 500)
    }

    /** The date strip's day at [position] once it stands centred, as the strip settles after a scroll. */
    private fun centred(strip: RecyclerView, position: Int): View = DetailsScreen.await({ strip.findViewHolderForAdapterPosition(position)?.itemView }) {
        it != null && strip.scrollState == RecyclerView.SCROLL_STATE_IDLE && it.left + it.width / 2 == strip.width / 2 && it.left > 0
    }!!.also { assertEquals("centred, with a neighbour on each side", strip.width / 2, it.left + it.width / 2) }

    /** The month, day names and days that [calendar] shows: the texts of the months paged out of sight are left out. */
    private fun shownTexts(calendar: MaterialCalendarView): List<TextView> {
        val pager = DetailsScreen.find(calendar, ViewGroup::class.java).first { it.javaClass.simpleName == "CalendarPager" }
        val paged = (0 until pager.childCount).map(pager::getChildAt).filter { it.left != pager.scrollX }
        return DetailsScreen.find(calendar, TextView::class.java) - paged.flatMap { DetailsScreen.find(it, TextView::class.java) }.toSet()
    }

    /** Taps the centred date of [activity]'s strip, then reads the calendar it opens: its body is opaque, its texts and arrows read on it. */
    private fun openCalendar(activity: android.app.Activity, position: Int): MaterialCalendarView {
        OlderScreens.tap(centred(activity.findViewById(R.id.recycler_view_date)!!, position))
        val calendar = DetailsScreen.await({ activity.findViewById<MaterialCalendarView>(R.id.calendarView) }) {
            it != null && DetailsScreen.find(it, CheckedTextView::class.java).any { day -> day.getGlobalVisibleRect(Rect()) }
        }!!
        val body = ((calendar.parent as View).background as ColorDrawable).color
        assertEquals(255, Color.alpha(body))
        // Issue 45: its month arrows, which take the days' colour, show on its body by day and at night.
        assertTrue(ColorUtils.calculateContrast(calendar.arrowColor, body) >= 3.0)
        val texts = shownTexts(calendar)
        assertTrue(texts.size > 30)
        texts.forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
        return calendar
    }

    /** Issue 41: the centred date opens the calendar, and the day picked there is the one whose check-ins are listed. */
    @Test
    fun aDayPickedOnTheCentredDateIsTheOneTheCheckInListShows() {
        val role = chooseHotel()
        val today = stub.data().today()
        val picked = if (today.dayOfMonth > 15) today.minusDays(3) else today.plusDays(3)
        book("Ann", today, 1, 0)
        val dee = book("Dee", picked, 1, 1)
        val main = OlderScreens.launch(MainActivity::class.java, android.content.Intent().putExtra("hotel", role)).get()
        val calendar = openCalendar(main, 500)
        OlderScreens.tap(shownTexts(calendar).single { it is CheckedTextView && it.text.toString() == picked.dayOfMonth.toString() })
        val at = 500 + java.time.temporal.ChronoUnit.DAYS.between(today, picked).toInt()
        centred(main.findViewById(R.id.recycler_view_date)!!, at)
        assertEquals(null, main.findViewById<View>(R.id.calendarView))

        OlderScreens.tap(main.findViewById(R.id.layout_check_in)!!)
        val tabs = OlderScreens.launch(TabFragmentActivity::class.java, OlderScreens.nextStarted(main)).get()
        val fragment = tabs.supportFragmentManager.fragments.filterIsInstance<ReservationFragment>().first { it.isVisible }
        OlderScreens.waitUntil { fragment.mListReservations.map { it.reservationId } == listOf(dee.id) }
        openCalendar(tabs, at)
    }

    @Test
    fun aClosureReopenedFromTheClosedRoomsTabIsRemovedWithTheSuccessMessage() {
        val role = chooseHotel()
        val property = stub.data().property("101")
        val today = stub.data().today()
        stub.data().saveClosure(property, null, property.rooms()[0], today, today.plusDays(1), "Painting")
        val main = OlderScreens.launch(MainActivity::class.java, android.content.Intent().putExtra("hotel", role)).get()
        OlderScreens.waitUntil { main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.isNotEmpty() }
        OlderScreens.tap(main.findViewById(R.id.layout_closed_room)!!)
        val tabs = OlderScreens.launch(TabFragmentActivity::class.java, OlderScreens.nextStarted(main)).get()
        val fragment = tabs.supportFragmentManager.fragments.filterIsInstance<ClosedRoomFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { list.adapter?.itemCount == 1 && list.childCount == 1 }
        OlderScreens.tap(list.getChildAt(0).findViewById<View>(R.id.layout_call_to_action)!!)
        OlderScreens.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnReopenRoom) != null }
        OlderScreens.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnReopenRoom)!!)
        OlderScreens.waitUntil { property.closures.isEmpty() && list.adapter?.itemCount == 0 }
        OlderScreens.waitUntil { fragment.mTextViewMessage.text.isNotEmpty() }
        assertEquals("Success!", fragment.mTextViewMessage.text.toString())
    }

    @Test
    fun withoutAChosenHotelTheDashboardAsksForNothing() {
        val main = OlderScreens.launch(MainActivity::class.java).get()
        OlderScreens.waitUntil { true }
        assertEquals("", main.findViewById<TextView>(R.id.tv_num_check_in)!!.text.toString())
    }
}
