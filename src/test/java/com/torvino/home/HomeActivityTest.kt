/*
 * Tests with Robolectric that a stored session and a chosen property, seen through the splash,
 * open HomeActivity. Each test starts a BackendStub, points the app at it, stores a signed-in
 * session and saves prop-101 as the selected property before anything is launched. One test checks
 * the bottom navigation tabs and the start tab. The other drives the quick-create sheet from a
 * tapped calendar slot, in night mode, until it starts the reservation screen.
 */
package com.torvino.home

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.home.R
import com.torvino.reservation.details.DetailsScreen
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
import java.util.Calendar
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // Port 0 picks a free port, and AppStart then sends the app's requests to the stub.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // As the property chooser leaves it after sign-in.
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
    }

    @After
    fun stopBackend() = stub.stop()

    private fun launchHome(): HomeActivity {
        // Runs the splash and returns the intent it started. The safe calls make a null intent
        // fail the class-name assertion instead of throwing.
        val intent = AppStart.launchSplash()
        assertEquals(HomeActivity::class.java.name, intent?.component?.className)
        // setup takes the activity through create, start and resume, with the routed intent.
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun storedSessionOpensHomeWithTheTabsThePropertyAllows() {
        val home = launchHome()
        // idleUntil returns whether the condition came true. The tabs are only final once the
        // permission event has been handled.
        assertTrue(idleUntil { home.viewmodel.permissionEvent.value?.handled == true })
        val nav = home.binding.navView
        assertEquals(View.VISIBLE, nav.visibility)
        listOf(R.id.navigation_timeline, R.id.navigation_reservations, R.id.navigation_room_closures, R.id.navigation_more)
            .forEach { assertTrue(nav.menu.findItem(it).isVisible) }
        // Calendar and reservations both allowed: the calendar is where the home screen starts.
        assertEquals(R.id.navigation_timeline, home.navController.graph.startDestination)
    }

    @Test
    fun aTappedSlotOpensTheQuickCreateSheetWhoseNightsAndContinueWork() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val home = launchHome()
        // Hidden from the start, before the first home state arrives: only a picked slot opens it.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.sheetBehavior.state)
        assertTrue(idleUntil { home.viewmodel.uiState.value != null })
        // The sheet is still hidden after the first home state arrives, not only before it.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.sheetBehavior.state)

        // The slot is three days ahead of today.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 3) }
        home.onCalendarSlotClicked(BookingGuest("Queen Room", "rt-queen", "101", "room-101"), day)
        val binding = home.binding
        // Waits until the sheet has been bound to the picked slot, using room 101 as the signal.
        assertTrue(idleUntil { binding.txtRoom.text == "101" })
        assertEquals("1", binding.txtNightsCount.text.toString())
        assertEquals(home.getString(R.string.bottom_sheet_reservation_next), binding.tvBtnContinue.text.toString())
        // One night is the least: removing is refused until there are two.
        assertFalse(binding.btnRemoveNight.isEnabled)

        // Adding a night makes two nights, and that enables the remove button.
        binding.btnAddNight.performClick()
        assertTrue(idleUntil { binding.txtNightsCount.text.toString() == "2" })
        assertTrue(binding.btnRemoveNight.isEnabled)
        // The sheet's texts, its picked tab among them, read on it.
        val read = DetailsScreen.find(binding.bottomSheet, TextView::class.java).filter { it.text.isNotBlank() }
        // Asks for at least ten non-blank texts, so the contrast check cannot pass on an almost
        // empty sheet. Each text must then reach a contrast of 3.0 or more.
        assertTrue(read.size >= 10)
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }

        binding.btnContinue.performClick()
        // peekNextStartedActivity leaves the intent in place, and nextStartedActivity below takes
        // it.
        val next = idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertTrue(next)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("com.torvino.reservation.create.CreateRoomReservationActivity", intent.component?.className)
        // The cast throws if the extra is missing or not a RoomReservationId.
        val id = intent.getSerializableExtra("ROOM_RESERVATION_ID") as RoomReservationId
        assertEquals("room-101", id.selectedPropertyRoom?.uuid)
        // The draft moved on to the reservation, so the sheet closes again.
        assertTrue(idleUntil { home.sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN })
    }
}
