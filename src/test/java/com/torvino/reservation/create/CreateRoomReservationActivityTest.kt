/*
 * Tests the screen that adds a room to a reservation draft, under Robolectric and against a
 * BackendStub. Before each test, the app is pointed at the stub, given a session and a selected
 * property, and the reservation pager is seeded with a two-night draft. Each test opens
 * CreateRoomReservationActivity from the intent the navigator or the reservation form starts, taps
 * a room type, and reads the draft back through draft() to check rooms, rate plans and discounts.
 * Views are found by walking the decor view tree and keeping shown ones, and idleUntil polls until
 * the expected state appears. tap first advances the main looper by 1.1 seconds.
 */
package com.torvino.reservation.create

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import cache.dataOrNull
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.property.model.PropertyRoom
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.forms.CreateReservationActivity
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
import org.robolectric.annotation.Config
import start.AppStart
import stubs.backend.BackendStub
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import start.AppStart.idleUntil

/**
 * No class-level qualifiers: tests use the default screen unless a test sets its own.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRoomReservationActivityTest {

    /**
     * Started in start and stopped in stop, once per test.
     */
    private lateinit var stub: BackendStub
    /**
     * Twelve days ahead, so the draft's two nights run from checkIn to checkIn + 2.
     */
    private val checkIn: LocalDate = LocalDate.now().plusDays(12)

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        // runBlocking makes each repository call and the draft insert finish before the test body
        // opens any screen.
        runBlocking {
            component.propertyRepository.saveSelectedPropertyId("prop-101")
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.fetchSelectedProperty()
            // The form's draft: dates chosen, no room yet.
            component.reservationPager.insertReservation(
                DraftReservation(checkInDate = date(checkIn), checkOutDate = date(checkIn.plusDays(2)))
            )
        }
    }

    @After
    fun stop() {
        // The room type picker may still be loading; its answer is handled before the stand-in stops.
        AppStart.answered()
        // Stopped only after AppStart.answered has returned.
        stub.stop()
    }

    /**
     * Midnight in the default zone. The draft dates are built the same way, so dates compared
     * later agree.
     */
    private fun date(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /**
     * Pre-order list of root and all its descendants. A view that is not a ViewGroup contributes
     * only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown is false if the view or any ancestor is not visible, so hidden rows drop out.
     */
    private fun shown(activity: CreateRoomReservationActivity) = views(activity.window.decorView).filter { it.isShown }

    /**
     * Buttons and EditTexts are TextViews too, so their labels and contents are included.
     */
    private fun texts(activity: CreateRoomReservationActivity) = shown(activity).filterIsInstance<TextView>().map { it.text.toString() }

    /** Opens the screen with the intent AppNavigator2 builds for the form's "add room". */
    private fun openScreen(): CreateRoomReservationActivity {
        // A plain AppCompatActivity is enough to launch from. Its shadow hands over the exact
        // intent the navigator started.
        val form = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LhApplication.appComponent.appNavigator.openCreateRoomReservation(form, null)
        val intent = shadowOf(form).nextStartedActivity
        return Robolectric.buildActivity(CreateRoomReservationActivity::class.java, intent).setup().get()
    }

    @Test
    fun aDraftWithDatesOpensOnTheRoomTypesAvailableOnThem() {
        // Room 102 is taken on the draft's first night, so one Queen room is left.
        AppStart.bookStay(stub, "rt-queen", "room-102", checkIn, checkIn.plusDays(1), "Bea")
        val screen = openScreen()
        // The failure message carries the texts on screen, so a failing run shows what was listed
        // instead.
        assertTrue("room types not listed: ${texts(screen)}", idleUntil {
            texts(screen).containsAll(listOf("Queen Room", "1 of 2 rooms available", "Family Suite", "1 of 1 rooms available"))
        })
        assertFalse(screen.isFinishing)
    }

    /**
     * Advancing the looper 1.1 s first lets delayed work already posted on it run before the
     * click.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    /**
     * Takes the pager's first emission. The !! throws if it holds no data.
     */
    private fun draft() = runBlocking { LhApplication.appComponent.reservationPager.observeReservations().first().dataOrNull()!! }

    @Test
    fun aRoomTypeAndItsRateGoIntoTheDraftAndTheFormOpens() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val screen = openScreen()
        assertTrue(idleUntil { texts(screen).containsAll(listOf("Queen Room", "Family Suite")) })
        val names = shown(screen).filterIsInstance<TextView>().filter { it.id == R.id.tv_available_room_type }
        // Every listed room type name is checked, not just the one tapped.
        names.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }
        val name = names.first { it.text == "Queen Room" }
        // Walks up from the name through its parents to the first clickable view and taps that.
        // first throws if no ancestor is clickable.
        tap(generateSequence(name as View) { it.parent as? View }.first { it.isClickable })
        // The rate picker opens on the room just added.
        assertTrue("rate picker not shown: ${texts(screen)}", idleUntil { texts(screen).contains("Standard Rate") && draft().rooms.size == 1 })
        assertEquals("rt-queen", draft().rooms.single().roomTypeUuid)
        assertTrue(DetailsScreen.contrast(shown(screen).filterIsInstance<TextView>().single { it.text.toString() == "Next" }) >= 3.0)

        shadowOf(screen).clickMenuItem(R.id.action_next)

        assertTrue(idleUntil { screen.isFinishing })
        val room = draft().rooms.single()
        assertEquals("rt-queen", room.roomTypeUuid)
        // A rate plan was set on the room, not just the room type.
        assertTrue(room.ratePlanUuid != null)
        assertEquals("com.torvino.reservation.forms.CreateReservationActivity", shadowOf(screen).nextStartedActivity.component?.className)
    }

    // Tall, so the picker's Room row is laid out too.
    @Test
    @Config(qualifiers = "h1600dp")
    fun aRoomAddedAfterAQuickCreateIsSavedWithTheRoomShown() {
        // Quick create on room 101 leaves its rated room in the draft and opens the form with it.
        runBlocking {
            // Room id 1 is the id that quickCreate's draftRoomId points to below.
            LhApplication.appComponent.reservationPager.insertReservation(DraftReservation(
                checkInDate = date(checkIn), checkOutDate = date(checkIn.plusDays(2)),
                rooms = listOf(DraftRoom(id = 1, roomUuid = "room-101", roomName = "101", roomTypeUuid = "rt-queen",
                    roomTypeName = "Queen Room", ratePlanUuid = "rate-queen-standard", rateName = "Standard Rate",
                    adultsCount = 2, childrenCount = 0, infantsCount = 0))))
        }
        val quickCreate = RoomReservationId(selectedPropertyRoom = PropertyRoom("room-101", "101", "rt-queen", "Queen Room"), draftRoomId = 1)
        // The form is opened directly with the quick-create extra instead of through the
        // navigator.
        val form = Robolectric.buildActivity(CreateReservationActivity::class.java,
            Intent().putExtra("ROOM_RESERVATION_ID", quickCreate)).setup().get()
        assertTrue(idleUntil { views(form.binding.root).any { it is Button && it.isShown && it.text == "Add room" } })
        tap(views(form.binding.root).first { it is Button && it.isShown && it.text == "Add room" })
        // Peeks without taking, so the same intent is still there for the next line.
        assertTrue(idleUntil { shadowOf(form).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(CreateRoomReservationActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()

        assertTrue(idleUntil { texts(screen).contains("Family Suite") })
        val name = shown(screen).filterIsInstance<TextView>().first { it.id == R.id.tv_available_room_type && it.text == "Family Suite" }
        tap(generateSequence(name as View) { it.parent as? View }.first { it.isClickable })
        // Room "201" showing and a second draft room means a room was picked for the Family Suite.
        assertTrue("room not shown: ${texts(screen)}", idleUntil { texts(screen).containsAll(listOf("Standard Rate", "201")) && draft().rooms.size == 2 })
        shadowOf(screen).clickMenuItem(R.id.action_next)

        assertTrue(idleUntil { screen.isFinishing })
        // The quick-created room stays first and the added one follows it.
        assertEquals(listOf("room-101", "room-201"), draft().rooms.map { it.roomUuid })
    }

    /** The text field of the picker row whose hint is [hint]. */
    private fun field(screen: CreateRoomReservationActivity, hint: String): EditText =
        shown(screen).filterIsInstance<TextInputLayout>().first { it.hint?.toString()?.startsWith(hint) == true }.editText!!

    // A tall screen, so the picker's rows below the discount are laid out too.
    @Test
    @Config(qualifiers = "h1600dp")
    fun aDiscountAboveTheRateShowsTheWarningAndKeepsThePickerOpen() {
        val screen = openScreen()
        assertTrue(idleUntil { texts(screen).contains("Queen Room") })
        val name = shown(screen).filterIsInstance<TextView>().first { it.id == R.id.tv_available_room_type && it.text == "Queen Room" }
        tap(generateSequence(name as View) { it.parent as? View }.first { it.isClickable })
        assertTrue(idleUntil { texts(screen).contains("Standard Rate") && draft().rooms.size == 1 })
        val warning = "The discount is more than the rate"

        // Two nights of the Standard Rate come to $ 300.
        assertTrue(idleUntil { texts(screen).contains("$ 300") })
        // 400 is above the two-night total of 300, so Next is expected to show the warning.
        field(screen, "Discount").setText("400")
        shadowOf(screen).clickMenuItem(R.id.action_next)
        assertTrue("no warning: ${texts(screen)}", idleUntil { texts(screen).contains(warning) })

        // A custom rate of 100 with a discount of 120 gets the same warning; a discount equal to the rate goes on.
        val rates = shown(screen).filterIsInstance<AutoCompleteTextView>().first { it.text.toString() == "Standard Rate" }
        // The adapter's last item is chosen through the listener with position count - 1. The next
        // line waits for the custom rate field it brings up.
        rates.onItemClickListener.onItemClick(null, null, rates.adapter.count - 1, 0)
        assertTrue(idleUntil { shown(screen).filterIsInstance<TextInputLayout>().any { it.hint?.startsWith("Custom rate") == true } })
        field(screen, "Custom rate").setText("100")
        field(screen, "Discount").setText("120")
        shadowOf(screen).clickMenuItem(R.id.action_next)
        assertTrue(idleUntil { texts(screen).contains(warning) })
        // Half a second more of looper time shows that the warning leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(screen.isFinishing)
        // signum() ignores the BigDecimal's scale, so 0 and 0.00 both pass. Nothing was written
        // while the warning showed.
        assertTrue(draft().rooms.single().discount.signum() == 0)

        // A discount equal to the 100 custom rate is accepted.
        field(screen, "Discount").setText("100")
        shadowOf(screen).clickMenuItem(R.id.action_next)
        assertTrue(idleUntil { screen.isFinishing })
        // compareTo rather than equals, so 100 and 100.00 both count as equal.
        assertEquals(0, draft().rooms.single().discount.compareTo(100.toBigDecimal()))
    }
}
