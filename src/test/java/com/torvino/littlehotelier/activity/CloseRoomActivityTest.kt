/*
 * Drives the close-room screen on Robolectric against a BackendStub that each test starts and
 * stops. The app is pointed at the stub and given a stored login and property 101 before the
 * screen opens. The single test first checks that the close dialog sends nothing until dates are
 * chosen. It then picks two days on the calendar dialog and checks that the stub's property gains
 * one closure with the right room, description and span. Finally it checks that the closures tab
 * for the first day lists that closure and opens its edit dialog.
 */
package com.torvino.littlehotelier.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import android.widget.TextView
import com.torvino.littlehotelier.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub

/** Issue 14 job 3: the older close-a-room screen over the REST room-closure routes. */
@RunWith(RobolectricTestRunner::class)
class CloseRoomActivityTest {

    /**
     * Started in startBackend and stopped in stopBackend. The test reads closures straight from
     * its data rather than through the screen.
     */
    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // Runs first because pointAt drops the static preferences left by an earlier test and
        // re-inits them, so the login and hotel stored next land in this test's preferences.
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
        // Unlike selectHotel's default, this role JSON carries no currency.
        OlderScreens.selectHotel("{\"property_id\": 101, \"property_name\": \"Harbour View Inn\"}")
    }

    @After
    fun stopBackend() = stub.stop()

    /** Taps the day [day] of next month on the calendar dialog, as a tap on its day reaches the calendar. */
    private fun pickDay(day: Int) {
        // Reads the latest dialog, so it must follow the tap that opened the date dialog.
        val calendar = ShadowDialog.getLatestDialog().findViewById<MaterialCalendarView>(R.id.calendarView)!!
        // Today plus one month with the day set: pickDay(10) then pickDay(12) give two days of the
        // same month, two days apart.
        val date = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, 1); set(java.util.Calendar.DAY_OF_MONTH, day) }
        // onDateClicked is private, so reflection reaches it, going through the same method a tap
        // on a day reaches.
        MaterialCalendarView::class.java.getDeclaredMethod("onDateClicked", CalendarDay::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(calendar, CalendarDay.from(date), true)
    }

    /** The words shown on the dialog's two buttons (btnReopenRoom, btnUpdate). */
    private fun buttonWords(dialog: Dialog) =
        listOf(R.id.btnReopenRoom, R.id.btnUpdate).flatMap { OlderScreens.visibleTexts(dialog.findViewById(it)!!) }

    @Test
    fun aRoomIsClosedForTheChosenDaysOnlyOnceBothAreChosen() {
        val screen = OlderScreens.launch(CloseRoomActivity::class.java).get()
        val property = stub.data().property("101")
        // Rooms arrive asynchronously, so waitUntil pumps the main looper until the screen lists
        // one entry per room of the property.
        OlderScreens.waitUntil { screen.mListRooms != null && screen.mListRooms.size == property.rooms().size }
        // Counted before any tap, so later checks compare growth rather than an absolute number.
        val closuresBefore = property.closures.size

        // Position 1 is the second room; its row must be laid out for
        // findViewHolderForAdapterPosition, and OlderScreens.tap also demands it shown with a
        // height.
        OlderScreens.tap(screen.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.layout_call_to_action)!!)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(screen.mListRooms[1].roomTypeName + " " + screen.mListRooms[1].roomNumber,
            dialog.findViewById<TextView>(R.id.tvRoomName)!!.text.toString())
        // A new closure labels the two buttons Cancel and Close room; the edit dialog later shows
        // other words on the same views.
        assertEquals(listOf("Cancel", "Close room"), buttonWords(dialog))
        dialog.findViewById<View>(R.id.btnUpdate)!!.performClick()
        // With no dates picked the button sends nothing: the count is unchanged and a message
        // dialog asks for a date instead.
        assertEquals(closuresBefore, property.closures.size)
        val message = ShadowDialog.getLatestDialog()
        assertTrue(OlderScreens.visibleTexts(message.window!!.decorView).contains("Please choose a date"))
        message.dismiss()

        dialog.findViewById<View>(R.id.layoutEditStart)!!.performClick()
        pickDay(10)
        dialog.findViewById<View>(R.id.layoutEditEnd)!!.performClick()
        pickDay(12)
        dialog.findViewById<android.widget.EditText>(R.id.edtDescription)!!.setText("Painting")
        dialog.findViewById<View>(R.id.btnUpdate)!!.performClick()
        // The request is answered on the looper, so the test waits until the stub holds exactly
        // one more closure.
        OlderScreens.waitUntil { property.closures.size == closuresBefore + 1 }
        val closure = property.closures.last()
        assertEquals(screen.mListRooms[1].roomNumber, closure.room.number)
        assertEquals("Painting", closure.description)
        // Days 10 and 12 give a ChronoUnit.DAYS.between of 2.
        assertEquals(2, java.time.temporal.ChronoUnit.DAYS.between(closure.start, closure.end))
        // The same message dialog object is shown again with the result, so the test waits for it
        // to reappear.
        OlderScreens.waitUntil { message.isShowing }
        assertTrue(OlderScreens.visibleTexts(message.window!!.decorView).contains("Success!"))

        // On the closures tab of its first day, a tap on the closed room's row opens its edit dialog.
        val tabs = OlderScreens.launch(TabFragmentActivity::class.java, Intent().putExtra("selected_tab_position", 3)
            .putExtra("key_selected_date", closure.start.toString())).get()
        // Tab position 3 with key_selected_date set to the closure's first day opens the closures
        // list for that day.
        val closed = tabs.findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { closed.adapter?.itemCount == 1 }
        OlderScreens.tap(closed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_call_to_action)!!)
        // Waits until the newest dialog has a description field, which is the edit dialog rather
        // than the message dialog.
        OlderScreens.waitUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.edtDescription) != null }
        assertEquals("Painting", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.edtDescription)!!.text.toString())
        // For an existing closure the same two buttons read Reopen room and Update.
        assertEquals(listOf("Reopen room", "Update"), buttonWords(ShadowDialog.getLatestDialog()))
    }
}
