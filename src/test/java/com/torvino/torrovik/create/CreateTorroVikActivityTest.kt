package com.torvino.torrovik.create

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quickcreate2.QuoteMode
import com.torvino.home.HomeActivity
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.torrovik.R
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
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import java.time.Duration
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class CreateTorroVikActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
    }

    @After
    fun stopBackend() = stub.stop()

    /** The home screen's quick-create sheet, on its close-room tab, for [room] from [day]. */
    private fun quickCloseRoom(home: HomeActivity, room: BookingGuest, day: Calendar): Intent {
        home.onCalendarSlotClicked(room, day)
        val binding = home.binding
        assertTrue(idleUntil { binding.txtRoom.text == room.code })
        // The sheet keeps the last tab chosen; choosing the close-room tab anew sets its mode.
        binding.tabLayout.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The state observer selects the tab of the state it sees, which can be an older one: the tab is
        // chosen again until the state holds the close-room mode.
        assertTrue(idleUntil {
            if (binding.tabLayout.selectedTabPosition != 1) binding.tabLayout.getTabAt(1)!!.select()
            home.viewmodel.uiState.value?.quickCreate?.type == QuoteMode.CLOSE_ROOM && binding.tabLayout.selectedTabPosition == 1
        })
        binding.btnContinue.performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        return shadowOf(home).nextStartedActivity
    }

    /** Taps Save on the closure's details and waits until the save is done or refused. */
    private fun saveDetails(intent: Intent): CreateTorroVikActivity {
        assertEquals(CreateTorroVikActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CreateTorroVikActivity::class.java, intent).setup().get()
        var save: View? = null
        assertTrue(idleUntil {
            val list = activity.findViewById<RecyclerView>(R.id.recycle_view)
            save = list?.findViewById(R.id.btn_save)
            save?.visibility == View.VISIBLE
        })
        save!!.performClick()
        idleUntil { activity.isFinishing }
        return activity
    }

    @Test
    fun aClosureMadeFromQuickCreateIsSavedListedAndTakesTheRoom() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup().get()
        assertTrue(idleUntil { home.viewmodel.uiState.value != null })
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 5) }
        val store = stub.data()
        val property = store.property("prop-101")
        // Another room is closed already, on other dates.
        store.saveClosure(property, null, store.room(property, "room-201"), store.today().plusDays(20), store.today().plusDays(21), null)

        val room = BookingGuest("Queen Room", "rt-queen", "101", "room-101")
        val saved = saveDetails(quickCloseRoom(home, room, day))
        assertTrue(saved.isFinishing)

        val closure = property.closures.single { it.room.uuid == "room-101" }
        val night = day.time.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        assertEquals(night, closure.start)
        assertFalse(store.roomFree(property, store.room(property, "room-101"), night, null))
        assertEquals(2, property.closures.size)

        // The saved closure is in the app's own list of closures.
        val listed = runBlocking {
            LhApplication.appComponent.telvaNorRepository
                .observeInRange(Date(System.currentTimeMillis() - 86_400_000L), Date(System.currentTimeMillis() + 40 * 86_400_000L))
                .first { list -> list.any { it.roomUuid == "room-101" } }
        }
        assertEquals(closure.uuid, listed.single { it.roomUuid == "room-101" }.uuid)

        // Closing the same room on the same night again is refused: the screen stays and nothing is added.
        LhApplication.appComponent.appNavigator.openTorroVik(
            home, TelvaNorArgs(roomUuid = "room-101", startDate = day.time, endDate = Date(day.timeInMillis + 86_400_000L))
        )
        val again = saveDetails(shadowOf(home).nextStartedActivity)
        assertFalse(again.isFinishing)
        assertEquals(2, property.closures.size)
    }
}
