/*
 * Drives the create-reservation screen against a BackendStub, with a stored login and the default
 * property with its currency. The first test books every room of the property's first room type
 * for a two-night stay. It then checks that picking the end before the start shows a dialog, and
 * that picking start then end leaves both date boxes readable. The results are expected to list
 * every room type except the full one. The night-mode test picks a stay and checks text contrast
 * on the date box, the unpicked days, the in-stay shading and a room type row.
 */
package com.torvino.littlehotelier.activity

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub
import stubs.backend.Store

/** Issue 11 job 2: the older create-reservation screen: stay dates on its calendar, then the free room types. */
@RunWith(RobolectricTestRunner::class)
class CreateReservationActivityTest {

    /**
     * Started before and stopped after each test; both tests read its property and today's date.
     */
    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // Must come before storeLogin and selectHotel, since it resets the static preferences that
        // those two write into.
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
        OlderScreens.selectHotel()
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun theChosenStayListsTheRoomTypesThatHaveAFreeRoom() {
        val property = stub.data().property("101")
        val first = property.roomTypes[0]
        // The stay starts three days after the stub's today and runs two nights, matching the
        // reservations made below.
        val start = stub.data().today().plusDays(3)
        // Every room of the first type is booked for these dates, so that type has no free room
        // and must drop out of the results.
        first.rooms.forEach { room ->
            stub.data().create(property, Store.Reservation().apply {
                checkIn = start; checkOut = start.plusDays(2); firstName = "Guest"; lastName = room.number
                rooms.add(Store.ReservationRoom().apply { type = first; ratePlan = first.ratePlans[0]; this.room = room })
            })
        }
        val screen = OlderScreens.launch(CreateReservationActivity::class.java).get()
        val calendar = screen.findViewById<MaterialCalendarView>(R.id.calendarView)!!
        // CalendarDay.from takes a zero-based month here, so monthValue is lowered by one: a March
        // date gives month 2.
        fun day(date: java.time.LocalDate) = CalendarDay.from(date.year, date.monthValue - 1, date.dayOfMonth)

        // Tapping the start box first makes the next two picks fill start then end.
        screen.findViewById<View>(R.id.layoutSelectStart)!!.performClick()
        // The later day is picked before the earlier one, which is expected to raise a dialog.
        screen.onDateSelected(calendar, day(start.plusDays(2)), true)
        screen.onDateSelected(calendar, day(start), true)
        assertEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // A waitUntil that is already true still idles the main looper once, letting posted work
        // settle before the second try.
        OlderScreens.waitUntil { true }
        screen.findViewById<View>(R.id.layoutSelectStart)!!.performClick()
        screen.onDateSelected(calendar, day(start), true)
        screen.onDateSelected(calendar, day(start.plusDays(2)), true)
        OlderScreens.waitUntil { true }
        // Issue 38: the picked dates read in their boxes, the one being picked too.
        listOf(R.id.tvStartDate, R.id.tvEndDate).map { screen.findViewById<TextView>(it)!! }
            .forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
        screen.findViewById<View>(R.id.btnSeeResult)!!.performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        // One fewer than the property's room types: only the fully booked first type is left out.
        OlderScreens.waitUntil { list.adapter!!.itemCount == property.roomTypes.size - 1 }
    }

    /** Issue 38: at night the screen is dark, and its dates, the calendar's days, the picked stay and the room types read. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheDatesDaysAndRoomTypesRead() {
        val start = stub.data().today().plusDays(3)
        val screen = OlderScreens.launch(CreateReservationActivity::class.java).get()
        val calendar = screen.findViewById<MaterialCalendarView>(R.id.calendarView)!!
        // The stay's two days, start then end, are picked directly on the calendar without tapping
        // a date box.
        listOf(start, start.plusDays(2)).forEach { screen.onDateSelected(calendar, CalendarDay.from(it.year, it.monthValue - 1, it.dayOfMonth), true) }
        OlderScreens.waitUntil { true }
        // A day's shade is drawn by the calendar's day view itself, out of DetailsScreen.contrast's sight.
        fun shade(day: View) = (day.javaClass.getDeclaredField("customBackground").apply { isAccessible = true }.get(day) as? ColorDrawable)?.color
        // Only enabled, unpicked day views are checked; disabled and picked days have their own
        // styling.
        val days = DetailsScreen.find(calendar, CheckedTextView::class.java).filter { it.isEnabled && !it.isChecked }
        (listOf(screen.findViewById<TextView>(R.id.tvStartDate)!!) + days.filter { shade(it) == null })
            .forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
        // colorCalendarInactive is the shade expected on days inside the stay; such a day's text
        // must reach 3.0 contrast against it.
        val inStay = ContextCompat.getColor(screen, R.color.colorCalendarInactive)
        // first throws if no day carries that shade, so at least one in-stay day must be drawn
        // with it.
        assertTrue(ColorUtils.calculateContrast(days.first { shade(it) == inStay }.currentTextColor, inStay) >= 3.0)

        screen.findViewById<View>(R.id.btnSeeResult)!!.performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Room types load asynchronously, so the test waits for the first row to appear.
        OlderScreens.waitUntil { list.childCount > 0 }
        val roomType = list.getChildAt(0).findViewById<TextView>(R.id.tv_room_type)!!
        assertTrue(roomType.text.toString(), DetailsScreen.contrast(roomType) >= 3.0)
    }
}
