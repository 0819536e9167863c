/*
 * Robolectric tests for the home screen's calendar tab, run against a local backend stub that is
 * seeded before each test with three bookings and one room closure in property prop-101.
 * openCalendar launches the app the way a stored session does and waits for the calendar fragment.
 * It then waits for the room rows, draws once so the view model learns which days show, waits for
 * the stays of those days and draws again. The tests then read the timeline's td state, touch
 * cells found by cellOf, and render through draw to compare pixels. Any test that reads td or
 * touches the view needs openCalendar to have finished both draws first.
 */
package com.torvino.reservation.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import app.reservation.model.Reservation.Status
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvino.home.HomeActivity
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.home.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.timelineview.TimelineView
import com.torvino.reservation.update.UpdateReservationActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import reservation.update.viewmodel.UpdateReservationViewModel
import start.AppStart
import stubs.backend.BackendStub
import stubs.backend.Store
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar
import start.AppStart.idleUntil

// The timeline measures its text to lay out stays, which needs real text metrics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    /**
     * Created fresh before each test and stopped after it; every helper reads the seeded data
     * through it.
     */
    private lateinit var stub: BackendStub
    /**
     * Every seeded date and every asserted day is an offset from this one value.
     */
    private val today: LocalDate = LocalDate.now()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // The app is pointed at the stub and given a stored session before any screen launches;
        // otherwise the splash intent would not lead to the home screen.
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // runBlocking holds setup until the selected property is saved, so the calendar loads
        // prop-101 rather than whatever it would pick without it.
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
        val store = stub.data()
        val property = store.property("prop-101")
        val queen = property.roomTypes.first { it.uuid == "rt-queen" }
        // Ada holds room 101 (the Queen type's first room) for the nights of today+1 and today+2,
        // so her stay checks out on today+3.
        book(store, property, queen, "Ada", queen.rooms[0], today.plusDays(1), 2)
        // Bea has a Queen booking but no room, which makes her the one unallocated stay.
        book(store, property, queen, "Bea", null, today, 2)
        // Cy holds room 201, the second room type's first room, for tonight only.
        book(store, property, property.roomTypes[1], "Cy", property.roomTypes[1].rooms[0], today, 1)
        // Room 102 is closed from tomorrow to the day after, and the calendar shows the closure as
        // a CLOSED stay whose guest reads "Painting".
        store.saveClosure(property, null, queen.rooms[1], today.plusDays(1), today.plusDays(2), "Painting")
    }

    /**
     * Each booking gets one room line on its type's first rate plan with one adult, and the last
     * name "Guest", so it shows as "<name> Guest". checkOut is checkIn plus nights, e.g. today+1
     * with 2 nights gives today+3.
     */
    private fun book(store: Store, property: Store.Property, type: Store.RoomType, name: String, room: Store.Room?, checkIn: LocalDate, nights: Long) {
        store.create(property, Store.Reservation().apply {
            this.checkIn = checkIn
            checkOut = checkIn.plusDays(nights)
            firstName = name
            lastName = "Guest"
            rooms.add(Store.ReservationRoom().apply {
                this.type = type
                ratePlan = type.ratePlans[0]
                this.room = room
                adults = 1
            })
        })
    }

    @After
    fun stopBackend() = stub.stop()

    /** The home screen as a stored session opens it, on its calendar tab, drawn once its stays are in. */
    private fun openCalendar(): Pair<HomeActivity, CalendarFragment> {
        // The splash intent is what a stored session opens, and HomeActivity is built from it so
        // that it starts the same way.
        val intent = AppStart.launchSplash()
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // The calendar is attached inside the nav host after setup returns, so the looper is idled
        // until it exists; a timeout fails here.
        assertTrue(idleUntil { calendarOf(home) != null })
        val fragment = calendarOf(home)!!
        val view = fragment.binding.timelineView
        // draw sizes its bitmap from the view, and Bitmap.createBitmap rejects a zero width or
        // height, so the rooms must be in and the view laid out first.
        assertTrue(idleUntil { view.td.roomIds.isNotEmpty() })
        // The first draw reports the days shown, and the view model loads the stays of those days.
        draw(view)
        // Three stays are expected (Ada, Cy and the closure); Bea has no room, so she shows only
        // in the per-date counts.
        assertTrue(idleUntil { view.td.reservationRooms.size == 3 && view.td.roomsByDate.isNotEmpty() })
        draw(view)
        return home to fragment
    }

    /**
     * The calendar is the nav host's first child fragment; this returns null while either of them
     * is missing or a different fragment is shown.
     */
    private fun calendarOf(home: HomeActivity) = home.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_home)
        ?.childFragmentManager?.fragments?.firstOrNull() as? CalendarFragment

    /**
     * The view draws synchronously into an off-screen bitmap. The main looper is then idled so
     * that anything the draw posted, such as reporting the visible days, runs before this returns.
     */
    private fun draw(view: TimelineView): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idle()
        return bitmap
    }

    /** Presses at (x, y) for [holdMillis], then lifts the finger at (x, [toY]). */
    private fun touch(view: TimelineView, x: Float, y: Float, holdMillis: Long, toY: Float = y) {
        // All three events share one down time, so the view reads them as a single gesture. Idling
        // for holdMillis between down and move lets the long-press timer fire when the hold
        // exceeds ViewConfiguration.getLongPressTimeout(). The last idle, past the double-tap
        // timeout, lets a single tap be confirmed. A 50 ms hold is a tap, while the long-press
        // timeout plus 200 ms is a long press that becomes a drag when toY differs from y.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, toY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100L))
    }

    @Test
    fun theCalendarTabLaysOutRoomsStaysClosuresAndTheUnallocatedCount() {
        val (_, fragment) = openCalendar()
        val td = fragment.binding.timelineView.td
        // One header per room type with rooms, then an empty one; one row per room, then three empty.
        assertEquals(listOf("Queen Room", "Family Suite", ""), td.roomIds)
        assertEquals(listOf("101", "102", "201", "", "", ""), td.roomRows.map { it.code })
        val stays = td.reservationRooms.values
        // Bea is absent because she has no room. The closure is listed among the stays under its
        // reason.
        assertEquals(setOf("Ada Guest", "Cy Guest", "Painting"), stays.map { it.guest }.toSet())
        assertEquals(Status.CLOSED, stays.single { it.guest == "Painting" }.status)
        // Bea's room is not allocated: she is counted under her room type instead of drawn.
        assertEquals(1, td.roomsByDate["Queen Room"]?.size)
        // The first draw told the view model which days show and how many.
        val calendarData = fragment.viewModel.viewState.value.calendarData
        // The day count must match the columns the timeline found room for.
        assertEquals(td.visibleColumns, calendarData.daysCount)
        assertEquals(today.dayOfYear, calendarData.firstDay!!.get(Calendar.DAY_OF_YEAR))
        // dateHeaders pairs each row's top y with its room uuid; cellOf relies on this shape.
        assertTrue(td.dateHeaders.map { it.second }.containsAll(listOf("room-101", "room-102")))

        // Each box ends at its own row's bottom: room 201, under Ada's stay and the closure, shows
        // the same grid with or without the stays.
        val view = fragment.binding.timelineView
        // Day 2 is Ada's second night, so her stay covers room 101 in that column, directly above
        // the cell being sampled.
        val (x, y) = cellOf(view, 2, "room-201")
        val withStays = draw(view).getPixel(x.toInt(), y.toInt())
        // Clearing the stays and redrawing must leave the room 201 pixel unchanged, which shows
        // that no stay's box spilled into that row.
        td.reservationRooms = HashMap()
        assertEquals(draw(view).getPixel(x.toInt(), y.toInt()), withStays)
    }

    /** Middle of a day column, at 18:00 of that day, and the middle of a room's row. */
    private fun cellOf(view: TimelineView, daysFromToday: Int, roomUuid: String): Pair<Float, Float> {
        val td = view.td
        // A column spans one day, so 0.75 of it is 18:00. For example, daysFromToday 1 lands 1.75
        // column widths right of the room headers, moved by the horizontal scroll offset.
        val x = td.scrollOffset.x + td.roomHeadersWidth + td.columnWidth * (daysFromToday + 0.75f)
        // first throws if the room has no header yet, which happens when no draw has filled
        // dateHeaders.
        val header = td.dateHeaders.first { it.second == roomUuid }.first
        return x to header + td.roomRowsHeight + td.roomColumnHeight * 1.5f
    }

    @Test
    fun tappingAStayOpensItsDetailsAndHoldingAnEmptyCellStartsAQuickCreate() {
        val (home, fragment) = openCalendar()
        val view = fragment.binding.timelineView
        val ada = view.td.reservationRooms.values.single { it.guest == "Ada Guest" }

        // Day 1 in room 101 is Ada's first night, and a 50 ms press is shorter than the long-press
        // timeout, so it counts as a tap on her stay.
        val (x, y) = cellOf(view, 1, "room-101")
        touch(view, x, y, 50)
        val details = shadowOf(home).nextStartedActivity
        // The details screen is matched by class name, and its args must carry Ada's uuid.
        assertEquals("com.torvino.reservation.details.ReservationDetailsActivity", details.component?.className)
        val args = details.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs
        assertEquals(ada.uuid, args.reservationUuId)

        // Room 101 is free today: holding the cell drafts a one-night stay there.
        val (freeX, freeY) = cellOf(view, 0, "room-101")
        // A hold longer than the long-press timeout on an empty cell starts a quick create rather
        // than opening anything.
        touch(view, freeX, freeY, ViewConfiguration.getLongPressTimeout() + 200L)
        assertTrue(idleUntil { view.td.reservationRooms.values.any { it.status == Status.DRAFT } })
        val draft = view.td.reservationRooms.values.single { it.status == Status.DRAFT }
        assertEquals("room-101", draft.bookingGuest.roomUuid)
        // checkInDate is a java.util.Date, so it is read in the system zone to compare against
        // today.
        assertEquals(today.dayOfYear, draft.checkInDate.toInstant().atZone(java.time.ZoneId.systemDefault()).dayOfYear)
        // The quick create shows in the home screen's bottom sheet, which leaves its hidden state.
        assertTrue(idleUntil { home.sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN })
    }

    @Test
    fun aStayDraggedToAnotherRoomIsUpdatedThereAndShownOnce() {
        val (home, fragment) = openCalendar()
        val view = fragment.binding.timelineView
        val (x, y) = cellOf(view, 1, "room-101")
        // A long press on Ada's day-1 cell with the finger lifted at room 201's row, at the same
        // x, drags the stay into that row.
        touch(view, x, y, ViewConfiguration.getLongPressTimeout() + 200L, cellOf(view, 1, "room-201").second)

        // Dropping the stay starts the update screen for a result, and the test runs that screen
        // itself from the started intent.
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null })
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(UpdateReservationActivity::class.java.name, started.intent.component?.className)
        val update = Robolectric.buildActivity(UpdateReservationActivity::class.java, started.intent).setup().get()
        // The update screen is given time to load before save is pressed, so the save acts on the
        // loaded booking.
        assertTrue(idleUntil { update.viewModel.screenState.value == UpdateReservationViewModel.ScreenState.Idle })
        update.findViewById<View>(com.torvino.littlehotelier.reservation.R.id.btn_save)!!.performClick()
        assertTrue(idleUntil { update.isFinishing })
        val data = stub.data()
        val property = data.property("prop-101")
        val ada = view.td.reservationRooms.values.first { it.guest == "Ada Guest" }
        // After the save, the backend holds Ada in room 201.
        assertEquals("201", data.reservation(property, ada.uuid).rooms[0].room.number)

        // The update screen closes: the calendar shows the stay once, in its new room, beside the others.
        shadowOf(home).receiveResult(started.intent, shadowOf(update).resultCode, null)
        val shown = { view.td.reservationRooms.values.map { "${it.guest} ${it.bookingGuest.code}" }.sorted() }
        val expected = listOf("Ada Guest 201", "Cy Guest 201", "Painting 102")
        // The wait's result is not checked here; the assert below reports the actual list if it
        // never matched.
        idleUntil { shown() == expected }
        assertEquals(expected, shown())
    }

    @Test
    fun theTodayButtonScrollsBackAndThePickedDateBecomesTheFirstDay() {
        val (home, fragment) = openCalendar()
        val view = fragment.binding.timelineView
        val binding = fragment.binding
        // Scrolling left by two column widths moves the view two days ahead, and the next draw
        // reports today+2 as the first day.
        view.td.scrollOffset.x = -2 * view.td.columnWidth
        draw(view)
        val firstDay = { fragment.viewModel.viewState.value.calendarData.firstDay!!.get(Calendar.DAY_OF_YEAR) }
        assertTrue(idleUntil { firstDay() == today.plusDays(2).dayOfYear })

        binding.btnGoToToday.performClick()
        assertTrue(idleUntil { firstDay() == today.dayOfYear })
        draw(view)
        // After the Today button, the scroller has to end back at x 0.
        assertEquals(0, view.td.scroller.finalX)

        binding.layoutDateSelector.performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        // The date picker is matched by class name.
        assertEquals("com.torvino.reservation.datepicker.ElbeVoActivity", shadowOf(home).nextStartedActivity.component?.className)
        val picked = Calendar.getInstance().apply { add(Calendar.DATE, 10) }
        // The picked date, ten days ahead, is handed straight to onActivityResult as a successful
        // result.
        fragment.onActivityResult(5243, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("EXTRA_SINGLE_DATE", picked.time))
        assertTrue(idleUntil { firstDay() == picked.get(Calendar.DAY_OF_YEAR) })
        // The bar's date text begins with the day-of-month number of the picked date.
        assertTrue(idleUntil { binding.monthName.text.isNotEmpty() && binding.monthName.text.toString().startsWith(picked.get(Calendar.DATE).toString()) })
        // "From" and the date read on the bar.
        val label = binding.root.requireViewById<TextView>(R.id.txt_label)
        // DetailsScreen.contrast must return at least 4.5 for the label and for the date.
        assertTrue(listOf(label, binding.monthName).all { DetailsScreen.contrast(it) >= 4.5 })
    }
}
