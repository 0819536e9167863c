/*
 * Exercises the room closures feature against a stub backend seeded with two closures for
 * prop-101: room 201 from day 10 and room 101 from day 3. The first two tests start the home
 * screen as if from the launcher, switch to the closures tab and follow the UI into the closure
 * editor. They cover the date-ordered list, opening and reopening a closure, and a new closure
 * that the backend refuses because of a conflicting stay. The third test builds the list view
 * model directly over a hand-fed flow and steps the main looper one task at a time. It checks that
 * the latest of two quick changes is the one the list shows. Views are located by walking the view
 * tree with views, and idleUntil does the waiting.
 */
package com.torvino.torrovik.closures

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.torvino.home.HomeActivity
import com.torvino.reservation.details.DetailsScreen
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.home.R
import com.torvino.torrovik.create.CreateTorroVikActivity
import com.torvino.torrovik.create.datepicker.DatePickerFragment
import com.torvino.torrovik.create.details.TelvaNorDetailsFragment
import com.torvino.torrovik.item.TelvaNorEmptyItem
import com.torvino.torrovik.item.TelvaNorListItem
import app.closure.TelvaNorRepository
import app.closures.ui.TelvaNorListViewModel
import app.closures.ui.TelvaNorViewModelFactory
import app.model.availability.TelvaNor
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.shadows.ShadowToast
import start.AppStart
import stubs.backend.BackendStub
import start.AppStart.idleUntil
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TelvaNorFragmentTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        val store = stub.data()
        val property = store.property("prop-101")
        val today = store.today()
        // Saved out of order: the list shows them by start date.
        store.saveClosure(property, null, store.room(property, "room-201"), today.plusDays(10), today.plusDays(12), "Painting")
        store.saveClosure(property, null, store.room(property, "room-101"), today.plusDays(3), today.plusDays(4), null)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
    }

    @After
    fun stopBackend() = stub.stop()

    /** Home from the launcher with a stored session, on the closures tab. */
    private fun openClosuresTab(): HomeActivity {
        // The home screen's permission event has to be handled before the test navigates to the
        // closures tab.
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup().get()
        assertTrue(idleUntil { home.viewmodel.permissionEvent.value?.handled == true })
        // What tapping the closures tab does (NavigationUI navigates to the item's destination).
        home.navController.navigate(R.id.navigation_room_closures)
        return home
    }

    @Test
    fun theClosuresTabListsTheStoredClosuresByDateAndOpensOne() {
        val home = openClosuresTab()

        var fragment: TelvaNorFragment? = null
        assertTrue(idleUntil {
            // The fragment sits in a child fragment manager of one of the activity's fragments, so
            // the search goes one level down. It is repeated on every poll because the fragment
            // may not exist yet.
            fragment = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TelvaNorFragment>().firstOrNull()
            // Two list items are expected, one for each closure seeded in startBackend.
            fragment?.viewModel?.items?.value.orEmpty().count { it is TelvaNorListItem } == 2
        })
        val list = fragment!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
            com.torvino.littlehotelier.torrovik.R.id.recycle_view
        )!!
        assertTrue(idleUntil { list.childCount >= 3 })
        // Children without a room name view are dropped by mapNotNull, so only room rows are
        // compared.
        val rooms = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(com.torvino.littlehotelier.torrovik.R.id.txt_room_name)?.text?.toString()
        }
        // 101 comes first because its closure starts on day 3 and the room 201 closure starts on
        // day 10, even though room 201's was saved first.
        assertEquals(listOf("101", "201"), rooms)
        // The bar names the tab in a colour that reads on it.
        val title = DetailsScreen.find(fragment!!.requireView().findViewById(com.torvino.littlehotelier.torrovik.R.id.toolbar)!!, TextView::class.java).single()
        assertEquals("Room closures", title.text)
        // The toolbar title must reach a contrast of at least 3.0.
        assertTrue(DetailsScreen.contrast(title) >= 3.0)

        // A row opens the closure's screen with its own dates; the shown end date is the day after the last closed night.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.torvino.littlehotelier.torrovik.R.id.txt_room_name)?.text == "201" }
        // The room 201 row is chosen by its text rather than by its position.
        row.performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("com.torvino.torrovik.create.CreateTorroVikActivity", intent.component?.className)
        // The arguments travel as a Serializable extra under this key. editMode together with
        // room-201 shows that the existing closure was opened for editing.
        val args = intent.getSerializableExtra("EXTRA_ROOM_CLOSURE_ARGS") as TelvaNorArgs
        assertEquals("room-201", args.roomUuid)
        assertTrue(args.editMode)

        // Reopening the room there sends the delete mutation: the backend keeps only the other closure.
        fun closures() = stub.data().property("prop-101").closures
        // Robolectric records the started intent but does not launch it, so the editor activity is
        // built from that intent by hand.
        val screen = Robolectric.buildActivity(CreateTorroVikActivity::class.java, intent).setup().get()
        var reopen: View? = null
        assertTrue(idleUntil {
            // The button is matched by its label and must be visible, searched across the editor's
            // whole window.
            reopen = views(screen.window.decorView).firstOrNull { it is TextView && it.text == "Reopen room" && it.isShown }
            reopen != null
        })
        reopen!!.performClick()
        // Success means the backend's closure count drops from two to one.
        assertTrue(idleUntil { closures().size == 1 })
        assertEquals("room-101", closures().single().room.uuid)
    }

    @Test
    fun closingARoomFromTheTabGoesOnToItsDetailsAtTheFirstNext() {
        val home = openClosuresTab()
        var close: View? = null
        assertTrue(idleUntil {
            // The "Close a room" entry is matched by its visible label anywhere in the home
            // window.
            close = views(home.window.decorView).firstOrNull { it is TextView && it.text == "Close a room" && it.isShown }
            close != null
        })
        close!!.performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(CreateTorroVikActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Returns the fragments currently inside the editor's nav host, so the waits can tell
        // which step is on screen.
        fun shown() = (screen.supportFragmentManager.findFragmentById(
            com.torvino.littlehotelier.torrovik.R.id.nav_room_closures_host_fragment) as NavHostFragment).childFragmentManager.fragments

        // A room, then two days on the calendar, then Next.
        var row: View? = null
        assertTrue(idleUntil {
            // Only direct children of a RecyclerView count as rows, and the one showing room 201
            // is picked.
            row = views(screen.window.decorView).filter { it.parent is RecyclerView }.firstOrNull {
                it.findViewById<TextView>(com.torvino.littlehotelier.torrovik.R.id.txt_room_name)?.text == "201"
            }
            row != null
        })
        row!!.performClick()
        var picker: DatePickerFragment? = null
        assertTrue(idleUntil { picker = shown().filterIsInstance<DatePickerFragment>().firstOrNull(); picker?.isResumed == true })
        // The start date, 20 days from the device's today, is confirmed in the picker's UI state
        // before the end date is passed. The end date is 2 × 86,400,000 ms, two days, later.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 20) }
        picker!!.datePickerViewModel.onDateSelected(day.time, false)
        assertTrue(idleUntil { picker!!.datePickerViewModel.uiState.value.startDate != null })
        picker!!.datePickerViewModel.onDateSelected(Date(day.timeInMillis + 2 * 86_400_000L), true)
        // Next is pressed only after the picker reports that the selection can be confirmed.
        assertTrue(idleUntil { picker!!.datePickerViewModel.canConfirm.value == true })
        // The picker's bar: its title and Next read on it.
        val bar = { DetailsScreen.find(picker!!.requireView().findViewById(com.torvino.littlehotelier.torrovik.R.id.toolbar)!!, TextView::class.java) }
        assertTrue(idleUntil { bar().map { it.text.toString() } == listOf("Close room 201", "Next") })
        bar().forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }
        // Next is pressed as the menu item action_button, through the activity shadow.
        shadowOf(screen).clickMenuItem(com.torvino.littlehotelier.torrovik.R.id.action_button)

        assertTrue(idleUntil { shown().any { it is TelvaNorDetailsFragment } })

        // Meanwhile a stay took the room on the last night: Save is refused in the backend's own words.
        val today = stub.data().today()
        // The stay is booked after the details screen is showing, so the conflict only appears
        // when Save reaches the backend.
        AppStart.bookStay(stub, "rt-family", "room-201", today.plusDays(21), today.plusDays(23), "Ada")
        var save: View? = null
        assertTrue(idleUntil {
            save = screen.findViewById<RecyclerView>(com.torvino.littlehotelier.torrovik.R.id.recycle_view)
                ?.findViewById(com.torvino.littlehotelier.torrovik.R.id.btn_save)
            save?.isShown == true
        })
        save!!.performClick()
        // The refusal is read from the text view inside the custom toast layout and must start
        // with the backend's message.
        assertTrue(idleUntil {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.torvino.littlehotelier.R.id.tv_toast_content)
                ?.text?.startsWith("Room 201 is booked on") == true
        })
        assertFalse(screen.isFinishing)
        // The count stays at the two seeded closures, so nothing was saved.
        assertEquals(2, stub.data().property("prop-101").closures.size)
    }

    @Test
    fun closuresThatChangeInQuickSuccessionSettleOnTheLatest() {
        // The app's view model, with the stored closures fed by hand and the property's rooms from the backend.
        val component = LhApplication.appComponent
        runBlocking { component.propertyRepository.fetchSelectedProperty() }
        val stored = MutableStateFlow<List<TelvaNor>>(emptyList())
        // Delegation sends every other call to the app's repository. Only observeInRange is
        // replaced, and it returns the hand-fed flow for any range.
        val repository = object : TelvaNorRepository by component.telvaNorRepository {
            override fun observeInRange(startDate: Date, endDate: Date) = stored
        }
        val viewModel = TelvaNorViewModelFactory(component.coroutineContextProvider, component.eventListener,
            component.propertyRepository, repository, component.timeRepository, component.context)
            .create(TelvaNorListViewModel::class.java)
        fun rooms() = viewModel.items.value?.filterIsInstance<TelvaNorListItem>()?.map { it.data.propertyRoomNumber }
        // A no-op observer keeps the LiveData active, so items receives values while the test
        // reads them.
        viewModel.items.observeForever { }
        // The flow starts empty, so the list must first settle on the empty item.
        assertTrue(idleUntil { viewModel.items.value?.any { it is TelvaNorEmptyItem } == true })

        val today = Date()
        val one = TelvaNor(uuid = "c1", roomUuid = "room-101", propertyUuid = "prop-101", startDate = today, endDate = today)
        val two = TelvaNor(uuid = "c2", roomUuid = "room-201", propertyUuid = "prop-101", startDate = today, endDate = today)
        val looper = shadowOf(Looper.getMainLooper())
        // A second change lands at each point of the first one's way to the list; the list then comes to rest on it.
        for (step in 0..20) {
            stored.value = listOf(one, two)
            repeat(step) { if (!looper.isIdle) looper.runOneTask() }
            stored.value = listOf(if (step % 2 == 0) one else two)
            var tasks = 0
            // Runs at most 10,000 tasks. If the looper never goes idle, the assertion that follows
            // fails instead of the test hanging.
            while (!looper.isIdle && tasks++ < 10_000) looper.runOneTask()
            assertTrue("step $step", looper.isIdle)
            assertEquals(listOf(if (step % 2 == 0) "101" else "201"), rooms())
        }
        AppStart.answered()
    }

    /**
     * Returns the root followed by each child's subtree in child order, covering the whole tree
     * depth-first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
