/*
 * Tests of CreateReservationActivity against a stub backend with prop-101 selected before each
 * test. A draft is stored in the reservation pager, and the form is opened with an explicit
 * intent. Fields are found by their hint, and the button is pressed only after the debounce window
 * has passed. Results are checked in the stub's stored reservations and in the activities the
 * screens start. The main test runs create, then the details screen, then edit, then update. The
 * other two tests check that a missing first name blocks sending and that a draft without rooms
 * opens the room picker.
 */
package com.torvino.reservation.forms

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import com.torvino.littlehotelier.view.item.extras.DraftCustomListItem
import app.draft2.DraftExtra
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.draft2.ExtraCategory
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.ReservationDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class CreateReservationActivityTest {

    /**
     * A new stub is created before each test and stopped after it.
     */
    private lateinit var stub: BackendStub
    /**
     * Fixed for each test instance, so the draft's dates and the created reservation's check-in
     * are compared against the same day.
     */
    private val checkIn: LocalDate = LocalDate.now().plusDays(10)

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // The home screen selects the property before the reservation list offers "create".
        runBlocking {
            val properties = LhApplication.appComponent.propertyRepository
            properties.saveSelectedPropertyId("prop-101")
            properties.fetchPropertyList()
            properties.fetchSelectedProperty()
        }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Two rooms of the queen type for two nights, as the room picker leaves them in the draft (the
     * first with a $45 discount, the second with three adults: past the type's default maximum of
     * two, within its occupancy of three), and two extras as the extras screen adds them: Parking, $15 per
     * room per night, and a custom "Airport shuttle", $38 x 3.
     */
    private fun storeDraftWithTwoRooms() = runBlocking {
        // The values here drive the amounts asserted below: a 45 discount, 15 × 2 rooms × 2 nights
        // = 60 for parking, and 38 × 3 = 114 for the shuttle.
        LhApplication.appComponent.reservationPager.insertReservation(
            DraftReservation(
                checkInDate = date(checkIn),
                checkOutDate = date(checkIn.plusDays(2)),
                rooms = listOf(
                    DraftRoom(id = 1, roomUuid = "room-101", roomName = "101", roomTypeUuid = "rt-queen",
                        roomTypeName = "Queen Room", ratePlanUuid = "rate-queen-standard", rateName = "Standard",
                        adultsCount = 2, childrenCount = 0, infantsCount = 0, discount = BigDecimal("45")),
                    DraftRoom(id = 2, roomUuid = "room-102", roomName = "102", roomTypeUuid = "rt-queen",
                        roomTypeName = "Queen Room", ratePlanUuid = "rate-queen-breakfast", rateName = "Breakfast",
                        adultsCount = 3, childrenCount = 0, infantsCount = 0)
                ),
                extras = listOf(
                    DraftExtra(extraId = 2, name = "Parking", category = ExtraCategory.PER_ROOM_PER_NIGHT,
                        adultPrice = BigDecimal("15"), adultQuantity = 0, childQuantity = 0, lengthOfStay = 2,
                        numberOfRooms = 2, order = 0),
                    DraftExtra(category = ExtraCategory.CUSTOM, customName = "Airport shuttle",
                        customPrice = BigDecimal("38"), customQuantity = 3, order = 1)
                )
            )
        )
    }

    private fun date(day: LocalDate) = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** Opens the form with the intent the reservation list builds through AppNavigator2. */
    private fun openForm(): CreateReservationActivity {
        // The extras carry ROOM_RESERVATION_ID with a null value, so the key is present but empty.
        val intent = Intent().setClassName("com.torvino.littlehotelier", "com.torvino.reservation.forms.CreateReservationActivity")
            .putExtras(Bundle().apply { putSerializable("ROOM_RESERVATION_ID", null) })
        return Robolectric.buildActivity(CreateReservationActivity::class.java, intent).setup().get()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: CreateReservationActivity) =
        views(activity.binding.root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Takes the first input layout whose hint matches exactly, then idles so the work the text
     * change posts has run before the next step.
     */
    private fun type(activity: CreateReservationActivity, hint: String, text: String) {
        val field = views(activity.binding.root).filterIsInstance<TextInputLayout>().first { it.hint.toString() == hint }
        field.editText!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pressCreate(activity: CreateReservationActivity, label: String = "Create reservation") {
        // The button drops taps within its first second (a debounced listener on the device clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        views(activity.binding.root).filterIsInstance<Button>().first { it.text == label }.performClick()
    }

    /**
     * Reads the stub's own data, so the assertions see what the backend stored and not what the
     * app cached.
     */
    private fun reservationsOfProperty() = stub.data().property("prop-101").reservations

    @Test
    fun aFilledInFormCreatesTheReservationWithBothRoomsAndOpensIt() {
        storeDraftWithTwoRooms()
        val form = openForm()
        // The rooms are priced by the backend before the total shows.
        assertTrue(idleUntil { texts(form).contains("Total") })
        assertTrue(texts(form).containsAll(listOf("101", "102", "Queen Room / Standard", "Queen Room / Breakfast")))
        // Room 101 is $300 less its $45 discount; room 102 has an extra adult at $40 a night; parking is 2 rooms x 2 nights;
        // the total is 300 - 45 + 440 + 60 + 114.
        assertTrue("${texts(form)}", idleUntil { texts(form).containsAll(listOf("$ 255", "$ 440", "$ 60.00", "$ 114.00", "$ 869")) })
        // The custom extra's unit price stands under its quantity, not in the total's title.
        val list = views(form.binding.root).filterIsInstance<RecyclerView>().first { (it.adapter as? ItemAdapter)?.items?.any { item -> item is DraftCustomListItem } == true }
        list.scrollToPosition((list.adapter as ItemAdapter).items.indexOfFirst { it is DraftCustomListItem })
        fun subtitles() = views(list).filter { it.id == R.id.tv_plus_minus_1_subtitle && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue("${subtitles()}", idleUntil { subtitles().any { it.startsWith("$ 38") && it.endsWith("per custom") } })
        // Scrolls back up and lets layout run, so the guest fields near the top are attached again
        // before type() searches for them.
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val before = reservationsOfProperty().size

        type(form, "First name", "Grace")
        type(form, "Last name", "Hopper")
        type(form, "Contact email", "grace@example.com")
        pressCreate(form)

        val next = shadowOf(form)
        // Waits for both the stored reservation and the start of the next screen; either one alone
        // does not satisfy the condition.
        assertTrue(idleUntil { reservationsOfProperty().size == before + 1 && next.peekNextStartedActivity() != null })
        // Takes the newest reservation as the last in the property's list, measured against the
        // count taken before sending.
        val created = reservationsOfProperty().last()
        assertEquals("Grace", created.firstName)
        assertEquals("Hopper", created.lastName)
        assertEquals(listOf("room-101", "room-102"), created.rooms.map { it.room.uuid })
        assertEquals(checkIn, created.checkIn)
        // With nights() at 2, the totals are 15 × 2 rooms × 2 nights = 60 for parking and 38 × 3 =
        // 114 for the shuttle.
        assertEquals(listOf("Parking" to 60.0, "Airport shuttle" to 114.0), created.extras.map { it.name to it.total(created.nights()) })
        assertEquals(869.0, created.totals().total, 0.0)
        // nextStartedActivity removes the intent from the queue, so it is used once, here, to
        // build the details screen.
        val details = next.nextStartedActivity
        assertEquals("com.torvino.reservation.details.ReservationDetailsActivity", details.component?.className)
        assertEquals(created.uuid, (details.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs).reservationUuId)
        assertTrue(idleUntil { form.isFinishing })

        // Edit from the details opens this form filled from the reservation; the update keeps the custom extra and closes it.
        val shown = Robolectric.buildActivity(ReservationDetailsActivity::class.java, details).setup().get()
        assertTrue(idleUntil { DetailsScreen.texts(shown.window.decorView).contains("Grace Hopper") })
        // Taps the edit menu item on the details screen, which should start the form in edit mode.
        shadowOf(shown).clickMenuItem(R.id.action_ic_edit_reservation)
        assertTrue(idleUntil { shadowOf(shown).peekNextStartedActivity() != null })
        val editIntent = shadowOf(shown).nextStartedActivity
        assertEquals(CreateReservationActivity::class.java.name, editIntent.component?.className)
        val edit = Robolectric.buildActivity(CreateReservationActivity::class.java, editIntent).setup().get()
        // The edit form shows its own title and the same rooms and total that were created.
        assertTrue("${texts(edit)}", idleUntil { texts(edit).containsAll(listOf("Edit reservation", "101", "102", "$ 869")) })
        type(edit, "Last name", "Lovelace")
        type(edit, "Phone number", "+44 20 7946 0000")
        pressCreate(edit, "Update reservation")

        assertTrue(idleUntil { edit.isFinishing })
        // The update is read from the same last stored reservation, and the extras check shows the
        // custom extra survived the edit.
        val updated = reservationsOfProperty().last()
        assertEquals("Lovelace" to "+44 20 7946 0000", updated.lastName to updated.phone)
        assertEquals(listOf("Parking" to 60.0, "Airport shuttle" to 114.0), updated.extras.map { it.name to it.total(updated.nights()) })
        // The details screen stays open and shows the new last name after the update.
        assertTrue(idleUntil { DetailsScreen.texts(shown.window.decorView).contains("Grace Lovelace") })
    }

    @Test
    fun anEmptyGuestNameKeepsTheFormFromBeingSent() {
        // At night, where the form's boxes turn dark under what is typed in them.
        RuntimeEnvironment.setQualifiers("+night")
        storeDraftWithTwoRooms()
        val form = openForm()
        assertTrue(idleUntil { texts(form).contains("Total") })
        val before = reservationsOfProperty().size

        type(form, "Last name", "Hopper")
        // Every shown non-blank text, including the typed "Hopper", must reach a 3.0 contrast
        // against what lies behind it.
        val read = views(form.binding.root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
        assertTrue(read.any { it.text.toString() == "Hopper" })
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }
        pressCreate(form)

        // The form shows this message and sends nothing, so the reservation count stays the same
        // and no screen starts.
        assertTrue(idleUntil { texts(form).contains("Please enter a first name") })
        assertEquals(before, reservationsOfProperty().size)
        assertNull(shadowOf(form).peekNextStartedActivity())
    }

    @Test
    fun aFormWithoutRoomsOpensTheRoomPickerInsteadOfSending() {
        // A one-night draft with no rooms, so the form offers "Add room" instead of room rows.
        runBlocking {
            LhApplication.appComponent.reservationPager.insertReservation(
                DraftReservation(checkInDate = date(checkIn), checkOutDate = date(checkIn.plusDays(1)))
            )
        }
        val form = openForm()
        assertTrue(idleUntil { texts(form).contains("Add room") })
        val before = reservationsOfProperty().size

        type(form, "First name", "Grace")
        type(form, "Last name", "Hopper")
        pressCreate(form)

        // Takes the started intent if one appears before idleUntil gives up, and null otherwise.
        val next = shadowOf(form).let { shadow -> if (idleUntil { shadow.peekNextStartedActivity() != null }) shadow.nextStartedActivity else null }
        assertNotNull(next)
        // Pressing the button opens the room picker, and no reservation is stored.
        assertEquals("com.torvino.reservation.create.CreateRoomReservationActivity", next!!.component?.className)
        assertEquals(before, reservationsOfProperty().size)
    }
}
