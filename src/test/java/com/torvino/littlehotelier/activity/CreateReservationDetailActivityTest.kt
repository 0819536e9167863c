package com.torvino.littlehotelier.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.manager.ReservationManager
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub
import stubs.backend.Store
import java.time.LocalDate

/**
 * Issue 11 job 2: on the older create screen a room is picked in its add-room dialog, then the
 * guest form it opens books the stay (`POST reservations`) once its names are filled in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class CreateReservationDetailActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
        OlderScreens.selectHotel()
        // As the home screen does before it opens the create screen.
        ReservationManager.resetData()
    }

    @After
    fun stopBackend() = stub.stop()

    /** The create screen's debounced taps wait for the main looper between them. */
    private fun tap(view: View) {
        OlderScreens.waitUntil { true }
        view.performClick()
        OlderScreens.waitUntil { true }
    }

    /** The add-room dialog is up: the newest dialog showing is the one with the room spinner. */
    private fun addRoomDialogShowing(): Boolean =
        ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<Spinner>(R.id.spinner_room) != null } == true

    /** Opens the form's calendar panel from its end date, picks [end] on it and taps Change date, which closes it. */
    private fun changeEndDate(form: CreateReservationDetailActivity, end: LocalDate) {
        val panel = form.findViewById<View>(R.id.layout_select_date_calendar)!!
        OlderScreens.tap(form.findViewById(R.id.layoutSelectEnd)!!)
        OlderScreens.waitUntil { panel.isShown }
        form.onDateSelected(form.findViewById(R.id.calendarView)!!, CalendarDay.from(end.year, end.monthValue - 1, end.dayOfMonth), true)
        OlderScreens.tap(form.findViewById(R.id.btn_change_date)!!)
        OlderScreens.waitUntil { !panel.isShown }
    }

    /** Books [rooms] at their type's first rate for two nights from [start]. */
    private fun book(start: LocalDate, vararg rooms: Store.Room): Store.Reservation =
        stub.data().create(stub.data().property("101"), Store.Reservation().apply {
            checkIn = start; checkOut = start.plusDays(2); firstName = "Ben"; lastName = "Guest"
            rooms.forEach { this.rooms.add(Store.ReservationRoom().apply { type = it.type; ratePlan = it.type.ratePlans[0]; room = it }) }
        })

    /** Opens [booked]'s older details and taps "Edit booking": the paused details, the intent it started and the form it opens. */
    private fun editFromDetails(booked: Store.Reservation): Triple<ActivityController<ReservationDetailActivity>, Intent, CreateReservationDetailActivity> {
        val detailsScreen = OlderScreens.launch(ReservationDetailActivity::class.java, Intent().putExtra("key_reservation_id", booked.id))
        val details = detailsScreen.get()
        OlderScreens.waitUntil { details.findViewById<TextView>(R.id.tv_check_out_time)!!.text.isNotEmpty() }
        OlderScreens.tap(details.findViewById(R.id.btn_edit_booking)!!)
        val toForm = OlderScreens.nextStarted(details)
        detailsScreen.pause()
        val form = OlderScreens.launch(CreateReservationDetailActivity::class.java, toForm).get()
        OlderScreens.waitUntil { true }
        return Triple(detailsScreen, toForm, form)
    }

    @Test
    fun theRoomPickedInTheDialogIsBookedForTheNamedGuest() {
        val property = stub.data().property("101")
        val start: LocalDate = stub.data().today().plusDays(3)
        val screen = OlderScreens.launch(CreateReservationActivity::class.java).get()
        val calendar = screen.findViewById<MaterialCalendarView>(R.id.calendarView)!!
        screen.onDateSelected(calendar, CalendarDay.from(start.year, start.monthValue - 1, start.dayOfMonth), true)
        val end = start.plusDays(2)
        screen.onDateSelected(calendar, CalendarDay.from(end.year, end.monthValue - 1, end.dayOfMonth), true)
        tap(screen.findViewById<View>(R.id.btnSeeResult)!!)

        // Queen Room's first rate opens the dialog with both of its rooms; the second is taken.
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_room_type)!!.text == "Queen Room" } }
        val queen = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_room_type)!!.text == "Queen Room" }
        tap(queen.findViewById<View>(R.id.layout_action_add)!!)
        OlderScreens.waitUntil { addRoomDialogShowing() }
        val dialog = ShadowDialog.getLatestDialog()
        val rooms = dialog.findViewById<Spinner>(R.id.spinner_room)!!
        assertEquals(listOf("101", "102"), (0 until rooms.adapter.count).map { rooms.adapter.getItem(it) })
        rooms.setSelection(1)
        dialog.findViewById<Spinner>(R.id.spinner_adult)!!.setSelection(2)
        OlderScreens.waitUntil { true }
        tap(dialog.findViewById<View>(R.id.btn_add_room)!!)
        OlderScreens.waitUntil { screen.findViewById<TextView>(R.id.tv_number)!!.text.toString() == "1" }
        // Opened again for the same type, the dialog leaves out the room already added.
        tap(queen.findViewById<View>(R.id.layout_action_add)!!)
        OlderScreens.waitUntil { ShadowDialog.getLatestDialog() !== dialog && addRoomDialogShowing() }
        val again = ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.spinner_room)!!
        assertEquals(listOf("101"), (0 until again.adapter.count).map { again.adapter.getItem(it) })
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close_dialog)!!)

        tap(screen.findViewById<View>(R.id.layout_create_reservation)!!)
        val form = OlderScreens.launch(CreateReservationDetailActivity::class.java, OlderScreens.nextStarted(screen)).get()
        OlderScreens.waitUntil { true }
        val before = property.reservations.size

        // A date opens the calendar panel in place of the rooms and totals; Cancel closes it, and
        // Change date closes it and keeps the end date picked on it.
        val panel = form.findViewById<View>(R.id.layout_select_date_calendar)!!
        val info = form.findViewById<View>(R.id.layout_reservation_info)!!
        OlderScreens.tap(form.findViewById(R.id.layoutSelectStart)!!)
        OlderScreens.waitUntil { panel.isShown && !info.isShown }
        OlderScreens.tap(form.findViewById(R.id.btn_cancel_calendar)!!)
        OlderScreens.waitUntil { !panel.isShown && info.isShown }
        val later = end.plusDays(1)
        changeEndDate(form, later)
        assertTrue(info.isShown)

        // Without a first name the form shows its error and sends nothing.
        form.findViewById<EditText>(R.id.edt_last_name)!!.setText("Nguyen")
        tap(form.findViewById<View>(R.id.btn_booking)!!)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.tv_error_first_name)!!.visibility)
        assertEquals(before, property.reservations.size)

        form.findViewById<EditText>(R.id.edt_first_name)!!.setText("Ana")
        form.findViewById<EditText>(R.id.edt_email)!!.setText("ana@example.com")
        tap(form.findViewById<View>(R.id.btn_booking)!!)
        OlderScreens.waitUntil { property.reservations.size == before + 1 }
        val booked = property.reservations.last()
        assertEquals(listOf("Ana", "Nguyen", "ana@example.com", start, later), listOf(booked.firstName, booked.lastName, booked.email, booked.checkIn, booked.checkOut))
        assertEquals(listOf("102"), booked.rooms.map { it.room.number })
    }

    /**
     * Issue 33: "Edit booking" on the older details opens this form on the booked room; a later end
     * date reprices the stay, and saving stores it and shows it on the details.
     */
    @Test
    fun editingABookingFromItsDetailsStoresItsNewEndDate() {
        val property = stub.data().property("101")
        val start: LocalDate = stub.data().today().plusDays(3)
        val booked = book(start, property.roomTypes[0].rooms[1])
        val (detailsScreen, toForm, form) = editFromDetails(booked)
        val details = detailsScreen.get()
        val checkOut = details.findViewById<TextView>(R.id.tv_check_out_time)!!
        assertEquals("Queen Room 102", form.findViewById<TextView>(R.id.tv_rate_plan_and_number)!!.text.toString())
        val total = form.findViewById<TextView>(R.id.tv_booking_total)!!
        assertEquals("$300.00", total.text.toString())

        val later = start.plusDays(3)
        changeEndDate(form, later)
        // Three nights of the room's $150 rate, with no rooms reported unavailable.
        OlderScreens.waitUntil { total.text.toString() == "$450.00" }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.btn_edit_rooms) != null })

        OlderScreens.tap(form.findViewById(R.id.btn_booking)!!)
        OlderScreens.waitUntil { form.isFinishing }
        assertEquals(listOf(start, later), stub.data().reservation(property, booked.id.toString()).let { listOf(it.checkIn, it.checkOut) })
        shadowOf(details).receiveResult(toForm, Activity.RESULT_OK, shadowOf(form).resultIntent)
        detailsScreen.resume()
        OlderScreens.waitUntil { checkOut.text.startsWith("${later.dayOfMonth} ") }
    }

    /**
     * Issue 37: on that form each booked room's Edit offers the rooms free for this booking and
     * stands on its own (no custom price box for a rate plan); saving keeps the room.
     */
    @Test
    fun editingABookedRoomOnTheEditFormKeepsItsRoom() {
        val property = stub.data().property("101")
        val booked = book(stub.data().today().plusDays(3), property.roomTypes[0].rooms[1], property.roomTypes[1].rooms[0])
        val form = editFromDetails(booked).third
        val rows = form.findViewById<ViewGroup>(R.id.layout_added_room)!!

        // Queen Room: 101 and the booked 102, standing on 102; a child is added and the room saved.
        OlderScreens.tap(rows.getChildAt(0).findViewById(R.id.btn_edit)!!)
        OlderScreens.waitUntil { addRoomDialogShowing() }
        val queen = ShadowDialog.getLatestDialog()
        val rooms = queen.findViewById<Spinner>(R.id.spinner_room)!!
        assertEquals(listOf("101", "102", "102"), (0 until rooms.adapter.count).map { rooms.adapter.getItem(it) } + rooms.selectedItem)
        assertFalse(queen.findViewById<View>(R.id.edt_custom_price)!!.isShown)
        queen.findViewById<Spinner>(R.id.spinner_children)!!.setSelection(1)
        OlderScreens.waitUntil { true }
        OlderScreens.tap(queen.findViewById(R.id.btn_add_room)!!)
        OlderScreens.waitUntil { rows.getChildAt(0).findViewById<TextView>(R.id.tv_num_child)!!.text == "1" }
        // Family Suite: its one room, booked here.
        OlderScreens.tap(rows.getChildAt(1).findViewById(R.id.btn_edit)!!)
        OlderScreens.waitUntil { ShadowDialog.getLatestDialog() !== queen && addRoomDialogShowing() }
        val family = ShadowDialog.getLatestDialog()
        assertEquals("201", family.findViewById<Spinner>(R.id.spinner_room)!!.selectedItem)
        OlderScreens.tap(family.findViewById(R.id.btn_close_dialog)!!)
        // "Add rooms" opens the older create screen on the booking, where the Queen room's Edit
        // stands on 102 too.
        OlderScreens.tap(form.findViewById(R.id.layout_add_rooms)!!)
        val list = OlderScreens.launch(CreateReservationActivity::class.java, OlderScreens.nextStarted(form)).get().findViewById<RecyclerView>(R.id.recycler_view)!!
        OlderScreens.waitUntil { list.findViewById<View>(R.id.layout_edit) != null }
        OlderScreens.tap(list.findViewById(R.id.layout_edit)!!)
        OlderScreens.waitUntil { ShadowDialog.getLatestDialog() !== family && addRoomDialogShowing() }
        assertEquals("102", ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.spinner_room)!!.selectedItem)
        OlderScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_dialog)!!)

        OlderScreens.tap(form.findViewById(R.id.btn_booking)!!)
        OlderScreens.waitUntil { form.isFinishing }
        assertEquals(listOf("102" to 1, "201" to 0), stub.data().reservation(property, booked.id.toString()).rooms.map { it.room.number to it.children })
    }

    /** Issue 38: at night the form's typed guest name, its calendar panel and its extras sheet read. */
    @Test
    @Config(qualifiers = "+night")
    fun atNightTheNameCalendarAndExtrasRead() {
        val form = editFromDetails(book(stub.data().today().plusDays(3), stub.data().property("101").roomTypes[0].rooms[1])).third
        val name = form.findViewById<EditText>(R.id.edt_first_name)!!.apply { setText("Ana") }
        val panel = form.findViewById<View>(R.id.layout_select_date_calendar)!!
        OlderScreens.tap(form.findViewById(R.id.layoutSelectEnd)!!)
        OlderScreens.waitUntil { panel.isShown }
        val days = DetailsScreen.find(form.findViewById(R.id.calendarView)!!, CheckedTextView::class.java).filter { it.isEnabled && !it.isChecked }
        (listOf(name, form.findViewById<TextView>(R.id.tvStartDate)!!) + days).forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }

        OlderScreens.tap(form.findViewById(R.id.btn_cancel_calendar)!!)
        OlderScreens.tap(form.findViewById(R.id.btn_add_extra)!!)
        val done = form.findViewById<TextView>(R.id.btn_done)!!
        OlderScreens.waitUntil { done.isShown }
        assertTrue(DetailsScreen.contrast(done) >= 3.0)
    }

    /** Issue 55: a per-person extra booked for twelve adults keeps its twelve on the edit form's spinner. */
    @Test
    fun aPerPersonExtraForMoreThanElevenAdultsKeepsItsQuantityOnTheEditForm() {
        val booked = book(stub.data().today().plusDays(3), stub.data().property("101").roomTypes[0].rooms[1]).apply {
            extras.add(Store.ReservationExtra().apply { name = "Dinner"; category = "Per Person"; unit = "per person"; adultPrice = 30.0; adultQuantity = 12 })
        }
        val form = editFromDetails(booked).third
        val extras = form.findViewById<ViewGroup>(R.id.layout_added_extra)!!
        OlderScreens.waitUntil { extras.findViewById<Spinner>(R.id.spinner_value_1)?.isShown == true }
        assertEquals("12", extras.findViewById<Spinner>(R.id.spinner_value_1)!!.selectedItem)
        assertEquals(12, ReservationManager.mListAddedExtra.single().adultQuantity)
    }
}
