/*
 * Robolectric tests of the single-date picker ElbeVoActivity. Each test opens the picker with the
 * intent that the app navigator builds for the calendar. It then idles the main looper so the
 * month list binds, and reads the day cells out of the nested lists. The tests check three things:
 * a tapped day comes back as an OK result, the back button cancels with no date, and days before
 * the window's start are dimmed and ignore taps. A fresh stub backend and stored session are set
 * up before each test and stopped after it.
 */
package com.torvino.reservation.datepicker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.date.isSameDay
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ElbeVoActivityTest {

    /**
     * A new stub is created before each test and stopped after it, so no test sees another test's
     * backend.
     */
    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // The app is pointed at the stub and given a session before any activity is built, since
        // pickerIntentFor goes through the app component's navigator.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    /** The intent the calendar's date selector builds through the app's navigator. */
    private fun pickerIntentFor(args: ElbeVoArgs?): Intent {
        // The navigator starts the picker for a result from a fragment, so a set-up host activity
        // is built only to carry one.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BaseFragment(0)
        // commitNow attaches the fragment synchronously, so it is added before showElbeVoForResult
        // uses it.
        host.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // The request code is not checked anywhere in these tests; only the intent the host
        // started is read back below.
        LhApplication.appComponent.appNavigator.showElbeVoForResult(fragment, args, 5243)
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /**
     * Runs every task already posted to the main looper, so adapters bind and the work posted by
     * clicks completes before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Day cells of every month shown, with their day number text. */
    private fun dayCells(activity: Activity): List<View> {
        // Each child of the outer list is one month, and its inner rv_calendar holds that month's
        // day cells; only attached children are visited, so only months laid out count.
        val months = activity.findViewById<RecyclerView>(R.id.rv_calendar_list)!!
        val cells = mutableListOf<View>()
        for (i in 0 until months.childCount) {
            val grid = months.getChildAt(i).findViewById<RecyclerView>(R.id.rv_calendar)!!
            for (j in 0 until grid.childCount) cells += grid.getChildAt(j)
        }
        // Cells whose day text is empty are dropped, so day() below can parse every remaining
        // cell.
        return cells.filter { it.findViewById<TextView>(R.id.tv_day)!!.text.isNotEmpty() }
    }

    /**
     * Throws on non-numeric text, so it is only called on cells that passed the filter in
     * dayCells.
     */
    private fun day(cell: View) = cell.findViewById<TextView>(R.id.tv_day)!!.text.toString().toInt()

    @Test
    fun pickingADayReturnsItToTheCalendar() {
        val today = Calendar.getInstance()
        // Starting the window on the 1st of the current month puts today inside it and makes the
        // current month the first one listed.
        val start = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val args = ElbeVoArgs(today.time, maxDays = 60, startDate = start.timeInMillis, source = ElbeVoArgs.ElbeVoSource.CALENDAR)
        val intent = pickerIntentFor(args)
        assertEquals(ElbeVoActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(ElbeVoActivity::class.java, intent).setup()
        idle()
        val activity = controller.get()
        assertFalse("opening on a date is no pick", activity.isFinishing)
        val cells = dayCells(activity)
        assertTrue("more than one day is shown", cells.size > 1)
        // The selected day shows its background; picking another day returns that one.
        val selected = cells.first { day(it) == today.get(Calendar.DAY_OF_MONTH) }
        assertEquals(View.VISIBLE, selected.findViewById<View>(R.id.bg_selected)!!.visibility)
        // The first cell with another number is the start month's 1st, or its 2nd when today is
        // the 1st.
        val other = cells.first { day(it) != today.get(Calendar.DAY_OF_MONTH) }
        other.performClick()
        idle()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = result.getSerializableExtra("EXTRA_SINGLE_DATE") as Date
        // The expected date uses start's month, which holds because the chosen cell comes from the
        // first month listed. For example, if today is the 14th, the 1st of the same month is
        // clicked.
        val expected = (start.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day(other)) }.time
        // isSameDay compares calendar days, so the time of day carried over from
        // Calendar.getInstance does not matter.
        assertTrue(picked.isSameDay(expected))
    }

    @Test
    fun withoutArgsThePickerOpensOnItsDefaultYearAndBackCancels() {
        // With null args the picker falls back to its own defaults, and the test only needs some
        // days to be shown.
        val intent = pickerIntentFor(null)
        val controller = Robolectric.buildActivity(ElbeVoActivity::class.java, intent).setup()
        idle()
        val activity = controller.get()
        assertTrue(dayCells(activity).isNotEmpty())
        activity.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The safe call covers a cancel that sets no result intent at all.
        assertNull(shadowOf(activity).resultIntent?.getSerializableExtra("EXTRA_SINGLE_DATE"))
    }

    @Test
    fun daysBeforeTheStartCannotBePicked() {
        val today = Calendar.getInstance()
        // Starts mid-month so the month's first days lie before the window.
        val start = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 15) }
        // A 20-day window from the 15th can run into the next month, which may also list a 3rd.
        val args = ElbeVoArgs(start.time, maxDays = 20, startDate = start.timeInMillis, source = ElbeVoArgs.ElbeVoSource.CALENDAR)
        val activity = Robolectric.buildActivity(ElbeVoActivity::class.java, pickerIntentFor(args)).setup().get()
        idle()
        // first() takes the start month's 3rd, which falls twelve days before the window opens on
        // the 15th.
        val early = dayCells(activity).first { day(it) == 3 }
        // An alpha of 0.45 is how the test recognises a day outside the window.
        assertEquals(0.45f, early.alpha)
        early.performClick()
        idle()
        // The tap on a day before the start is ignored, so the picker stays open.
        assertFalse(activity.isFinishing)
    }
}
