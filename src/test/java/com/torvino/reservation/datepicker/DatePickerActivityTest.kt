/*
 * Tests the date picker under Robolectric, launched for a result through the app navigator with a
 * two-room draft already in the reservation pager. One test taps a later day and then an earlier
 * one, and expects the returned DateRange to run from the earlier day to the later. The other
 * checks the contrast of the counts under the opened range's days. cell finds a day by first
 * locating the month page whose adapter position equals the month's offset from the current month.
 * So scrollTo must bring that page into the laid-out children before cell can find it.
 */
package com.torvino.reservation.datepicker

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.util.date.DateRange
import com.torvino.reservation.details.DetailsScreen
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import kotlinx.coroutines.runBlocking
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
import start.AppStart
import stubs.backend.BackendStub
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import start.AppStart.idleUntil

/**
 * No qualifiers: the default screen size.
 */
@RunWith(RobolectricTestRunner::class)
class DatePickerActivityTest {

    private lateinit var stub: BackendStub
    // Days early in a month, so that both picks lie in the month the picker shows first.
    private val base: LocalDate = LocalDate.now().plusMonths(1).withDayOfMonth(1)

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        // runBlocking makes the property fetches and the draft insert finish before any picker
        // opens.
        runBlocking {
            component.propertyRepository.saveSelectedPropertyId("prop-101")
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
            // The reservation form's draft, whose dates are being changed: two rooms.
            component.reservationPager.insertReservation(
                DraftReservation(
                    checkInDate = date(base), checkOutDate = date(base.plusDays(1)),
                    rooms = listOf(
                        DraftRoom(roomUuid = "room-101", roomName = "101", roomTypeUuid = "rt-queen"),
                        DraftRoom(roomUuid = "room-201", roomName = "201", roomTypeUuid = "rt-family"),
                    )
                )
            )
        }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Must match the conversion the picker uses for its result, since range.from and range.to are
     * compared to it with equals.
     */
    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** Opens the picker with the intent that the reservation form builds through AppNavigator2. */
    private fun openPicker(): DatePickerActivity {
        val form = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens on a one-night range starting at base.
        val args = DatePickerArgs(date(base), date(base.plusDays(1)), null, DatePickerArgs.DatePickerSource.RESERVATIONS)
        LhApplication.appComponent.appNavigator.openDatePickerForResult(form, args)
        val started = shadowOf(form).nextStartedActivityForResult
        // The request code is read off the same queue entry whose intent builds the picker.
        assertEquals(5004, started.requestCode)
        return Robolectric.buildActivity(DatePickerActivity::class.java, started.intent).setup().get()
    }

    /** The day cell of [day] in the month of [base]. */
    private fun cell(activity: Activity, day: LocalDate): View {
        val months = activity.findViewById<RecyclerView>(R.id.rv_calendar_list)!!
        // Only laid-out month pages are searched. first throws when the wanted month is not among
        // them, which is why callers wrap cell in runCatching inside idleUntil.
        val month = (0 until months.childCount).map { months.getChildAt(it) }.first { monthView ->
            monthView.findViewById<RecyclerView>(R.id.rv_calendar) != null &&
                (months.getChildAdapterPosition(monthView) == monthsFromToday(day))
        }
        val grid = month.findViewById<RecyclerView>(R.id.rv_calendar)!!
        // Takes the first cell in child order whose day number matches.
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_day)?.text?.toString() == day.dayOfMonth.toString() }
    }

    /**
     * Calendar.MONTH counts from 0 and monthValue from 1, hence the -1. Today in November (MONTH
     * 10) and a day in February of the next year gives 12 + 2 - 1 - 10 = 3.
     */
    private fun monthsFromToday(day: LocalDate): Int {
        val today = Calendar.getInstance()
        return (day.year - today.get(Calendar.YEAR)) * 12 + day.monthValue - 1 - today.get(Calendar.MONTH)
    }

    /**
     * Idles 1.1 s before the click, then idles again so work the click posted runs before the next
     * check.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun scrollTo(activity: Activity, day: LocalDate) {
        // The month's adapter position is its offset from the current month, so scrolling there
        // lays out that month's page.
        activity.findViewById<RecyclerView>(R.id.rv_calendar_list)!!.scrollToPosition(monthsFromToday(day))
        // Idling lets the scroll lay out the page before cell looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun day(cell: View) = cell.findViewById<TextView>(R.id.tv_day)!!

    @Test
    fun anEndBeforeTheStartIsTurnedAroundAndTheRangeGoesBackToTheForm() {
        // At night, where the calendar turns dark.
        RuntimeEnvironment.setQualifiers("+night")
        val picker = openPicker()
        scrollTo(picker, base)
        // Waits until the page has laid out the cell for base + 4.
        assertTrue(idleUntil { runCatching { cell(picker, base.plusDays(4)) }.isSuccess })

        // A new check-in replaces the opened range; the end is then tapped before it.
        tap(cell(picker, base.plusDays(4)))
        tap(cell(picker, base.plusDays(2)))
        // Two taps leave the picker open until apply is pressed.
        assertFalse(picker.isFinishing)
        // The day inside the range reads on the range's band, and today reads in its own colour.
        assertTrue(idleUntil { cell(picker, base.plusDays(3)).findViewById<View>(R.id.bg_between_selected_left)!!.isShown })
        assertTrue(DetailsScreen.contrast(day(cell(picker, base.plusDays(3)))) >= 3.0)
        scrollTo(picker, LocalDate.now())
        assertTrue(idleUntil { runCatching { cell(picker, LocalDate.now()) }.isSuccess })
        assertTrue(DetailsScreen.contrast(day(cell(picker, LocalDate.now()))) >= 3.0)

        val apply = picker.findViewById<Button>(R.id.button)!!
        // Apply is tapped only once it is enabled.
        assertTrue(idleUntil { apply.isEnabled })
        tap(apply)

        assertTrue(idleUntil { picker.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val range = shadowOf(picker).resultIntent.getSerializableExtra("EXTRA_DATE_RANGE") as DateRange
        // The end tapped first (base + 4) and the earlier tap (base + 2) come back ordered: from
        // base + 2 to base + 4.
        assertEquals(date(base.plusDays(2)), range.from)
        assertEquals(date(base.plusDays(4)), range.to)
    }

    @Test
    fun theCountsUnderThePickedDaysReadOnTheirSquare() {
        val picker = openPicker()
        scrollTo(picker, base)
        // A lambda, so each call finds the cells again instead of keeping views that may have been
        // rebound.
        val counts = { listOf(base, base.plusDays(1)).map { cell(picker, it).findViewById<TextView>(R.id.tv_subtitle)!! } }
        // The counts load after the grid, so the test waits for both to be non-blank before
        // checking contrast.
        assertTrue(idleUntil { counts().all { it.text.isNotBlank() } })
        counts().forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }
    }
}
