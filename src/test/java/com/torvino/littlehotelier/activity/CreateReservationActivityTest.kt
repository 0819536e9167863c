package com.torvino.littlehotelier.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.torvino.littlehotelier.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub
import stubs.backend.Store

/** Issue 11 job 2: the older create-reservation screen: stay dates on its calendar, then the free room types. */
@RunWith(RobolectricTestRunner::class)
class CreateReservationActivityTest {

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

    @Test
    fun theChosenStayListsTheRoomTypesThatHaveAFreeRoom() {
        val property = stub.data().property("101")
        val first = property.roomTypes[0]
        val start = stub.data().today().plusDays(3)
        first.rooms.forEach { room ->
            stub.data().create(property, Store.Reservation().apply {
                checkIn = start; checkOut = start.plusDays(2); firstName = "Guest"; lastName = room.number
                rooms.add(Store.ReservationRoom().apply { type = first; ratePlan = first.ratePlans[0]; this.room = room })
            })
        }
        val screen = OlderScreens.launch(CreateReservationActivity::class.java).get()
        val calendar = screen.findViewById<MaterialCalendarView>(R.id.calendarView)!!
        fun day(date: java.time.LocalDate) = CalendarDay.from(date.year, date.monthValue - 1, date.dayOfMonth)

        screen.findViewById<View>(R.id.layoutSelectStart)!!.performClick()
        screen.onDateSelected(calendar, day(start.plusDays(2)), true)
        screen.onDateSelected(calendar, day(start), true)
        assertEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        OlderScreens.waitUntil { true }
        screen.findViewById<View>(R.id.layoutSelectStart)!!.performClick()
        screen.onDateSelected(calendar, day(start), true)
        screen.onDateSelected(calendar, day(start.plusDays(2)), true)
        OlderScreens.waitUntil { true }
        screen.findViewById<View>(R.id.btnSeeResult)!!.performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { list.adapter!!.itemCount == property.roomTypes.size - 1 }
    }
}
