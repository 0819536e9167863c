/*
 * Tests of AddExtrasActivity, opened with the intent the navigator builds for the reservation
 * form. Before each test, a stub backend and session are set up, prop-101 is selected and fetched,
 * and a two-night, two-room draft is inserted into the reservation pager. Each test picks an
 * existing extra row or fills in the custom tab. It then waits for the screen to finish and reads
 * the extras back from the draft in the pager. Row taps go through tap(), which first advances the
 * clock past the rows' one-second debounce.
 */
package com.torvino.reservation.extras

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.draft2.ExtraCategory
import cache.dataOrNull
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import kotlinx.coroutines.flow.first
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
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class AddExtrasActivityTest {

    /**
     * A new stub is created before each test and stopped after it.
     */
    private lateinit var stub: BackendStub

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        // runBlocking makes the property fetches and the draft insert finish before any test
        // builds an activity.
        runBlocking {
            component.propertyRepository.saveSelectedPropertyId("prop-101")
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
            // The draft the reservation form keeps: two nights, two rooms.
            val checkIn = LocalDate.now().plusDays(3)
            // Rooms 101 and 102 hold 2 and 1 adults over two nights. The tests below expect
            // numberOfRooms 2, lengthOfStay 2 and an adult quantity of 3 from these values.
            component.reservationPager.insertReservation(
                DraftReservation(
                    checkInDate = date(checkIn), checkOutDate = date(checkIn.plusDays(2)),
                    rooms = listOf(
                        DraftRoom(id = 1, roomUuid = "room-101", roomName = "101", roomTypeUuid = "rt-queen", adultsCount = 2),
                        DraftRoom(id = 2, roomUuid = "room-102", roomName = "102", roomTypeUuid = "rt-queen", adultsCount = 1),
                    )
                )
            )
        }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Converts the day to midnight in the system zone, the form in which the draft stores dates.
     */
    private fun date(day: LocalDate) = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** Opens the screen with the intent that AppNavigator2.openAddExtras builds for the reservation form. */
    private fun openExtras(): AddExtrasActivity {
        // A plain activity stands in as the form, and the intent that openAddExtras starts from it
        // is read back and used to build the screen.
        val form = Robolectric.buildActivity(Activity::class.java).setup().get()
        LhApplication.appComponent.appNavigator.openAddExtras(form)
        val intent = shadowOf(form).nextStartedActivity
        return Robolectric.buildActivity(AddExtrasActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the tree in pre-order and includes hidden views; texts() filters on isShown
     * afterwards.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun all(activity: Activity) = views(activity.window.decorView)

    private fun texts(activity: Activity) = all(activity).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** Rows take one tap a second (DebouncedClickListener): let that second pass first. */
    private fun tap(view: View) {
        // Advancing the looper clock by 1.1 s moves past the one-second debounce window, so the
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    /**
     * Reads the first emission of the pager's reservations; the !! fails the test if the draft is
     * missing.
     */
    private fun draftExtras() = runBlocking {
        LhApplication.appComponent.reservationPager.observeReservations().first().dataOrNull()!!.extras
    }

    @Test
    fun anExistingExtraOfThePropertyIsAddedToTheDraft() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val screen = openExtras()
        assertTrue(idleUntil { texts(screen).containsAll(listOf("Breakfast", "Parking")) })
        // The picked tab and the extras read on what is behind them.
        val read = DetailsScreen.find(screen.window.decorView, TextView::class.java).filter { it.text == "Existing" || it.id == R.id.tv_extra_name }
        assertTrue(read.size >= 3)
        // DetailsScreen.contrast measures each text against the nearest opaque colour behind it;
        // 3.0 is the ratio the test requires.
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }

        // Starts at the name view and walks up the parents to the first clickable one, the row;
        // first() throws if no ancestor is clickable.
        all(screen).first { it.id == R.id.tv_extra_name && (it as TextView).text == "Parking" }
            .let { name -> generateSequence(name) { it.parent as? View }.first { it.isClickable } }.let { tap(it) }

        assertTrue(idleUntil { screen.isFinishing })
        // single() also checks that exactly one extra reached the draft.
        val added = draftExtras().single()
        assertEquals("Parking", added.name)
        assertEquals(2, added.numberOfRooms)
        assertEquals(2, added.lengthOfStay)
    }

    @Test
    fun aPerPersonExtraCountsTheRoomsAdultsAndNoChildWhereTheRoomsGiveNone() {
        val screen = openExtras()
        assertTrue(idleUntil { texts(screen).contains("Breakfast") })
        all(screen).first { it.id == R.id.tv_extra_name && (it as TextView).text == "Breakfast" }
            .let { name -> generateSequence(name) { it.parent as? View }.first { it.isClickable } }.let { tap(it) }

        assertTrue(idleUntil { screen.isFinishing })
        val added = draftExtras().single()
        assertEquals("Breakfast", added.name)
        // The adult count is the sum of the draft's rooms, 2 + 1 = 3; the children count is 0
        // because neither room sets any.
        assertEquals(3 to 0, added.adultQuantity to added.childQuantity)
    }

    @Test
    fun anOtherExtraWithoutANameCannotBeAddedAndItsQuantityMultipliesThePrice() {
        val screen = openExtras()
        assertTrue(idleUntil { texts(screen).contains("Breakfast") })
        val tabs = all(screen).filterIsInstance<com.google.android.material.tabs.TabLayout>().single()
        // Tab index 1 is the custom entry, and its "Quantity" label shows once it is selected.
        tabs.getTabAt(1)!!.select()
        assertTrue(idleUntil { texts(screen).contains("Quantity") })

        // These local functions look the views up again on each call, so they see rebound views
        // rather than stale ones.
        fun addButton() = all(screen).filterIsInstance<Button>().single { it.text.startsWith("Add extra") }
        fun field(hint: String) = all(screen).filterIsInstance<TextInputLayout>().first { it.hint.toString() == hint }.editText!!

        // Without a name the button stays off and nothing reaches the draft.
        assertFalse(addButton().isEnabled)
        addButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(draftExtras().isEmpty())

        field("Extra name").setText("Late checkout")
        // Appends to what the price field already holds, so whatever it starts with stays in front
        // of "12".
        field("Price").setText(field("Price").text.toString() + "12")
        // A single plus takes the quantity from 1 to 2 (the draft later holds 2), so the button
        // total is 12 × 2 = 24.00.
        tap(all(screen).filterIsInstance<ImageButton>().single { it.id == R.id.btn_plus })
        assertTrue(idleUntil { addButton().isEnabled && addButton().text.toString().endsWith("24.00") })
        // Deleting the whole price, symbol too, leaves the bare symbol and no price in the total.
        field("Price").setText("")
        assertTrue(idleUntil { addButton().text.toString().endsWith(" 0.00") })
        // After clearing, the field holds only the symbol again, so appending gives the same price
        // of 12 as before.
        field("Price").setText(field("Price").text.toString() + "12")
        assertTrue(idleUntil { addButton().text.toString().endsWith("24.00") })
        addButton().performClick()

        assertTrue(idleUntil { screen.isFinishing })
        val added = draftExtras().single()
        assertEquals(ExtraCategory.CUSTOM, added.category)
        assertEquals("Late checkout", added.customName)
        assertEquals(2, added.customQuantity)
        // compareTo ignores scale, so 12 and 12.00 both pass, where equals would not.
        assertEquals(0, BigDecimal("12").compareTo(added.customPrice))
    }
}
