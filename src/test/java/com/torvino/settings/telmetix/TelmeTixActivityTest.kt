/*
 * Tests the property picker screen against a stub backend. startBackend fetches the property list,
 * selects prop-101 and fetches that property's details, in that order, before any screen opens.
 * The first test expects the rows sorted by name with the selected property marked, and expects a
 * tap on another row to store that property as selected and finish the activity. The second test
 * selects prop-202, whose details were never fetched, and expects the list to stay null.
 */
package com.torvino.settings.telmetix

import androidx.recyclerview.widget.RecyclerView
import app.telmetix.viewmodel.PropertyPickerViewModel
import androidx.lifecycle.ViewModelProvider
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.SelectableListItem
import com.torvino.settings.ScreenStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class TelmeTixActivityTest {

    private lateinit var stub: BackendStub
    /**
     * A getter, so every use reads the repository from the current appComponent.
     */
    private val properties get() = LhApplication.appComponent.propertyRepository

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // The property list and the selected property's details, as sign-in and the home screen load them.
        runBlocking {
            // The order matters because fetchSelectedProperty loads details only for the id saved
            // just before it, prop-101. That leaves prop-202 without details, which the second
            // test relies on.
            properties.fetchPropertyList()
            properties.saveSelectedPropertyId("prop-101")
            properties.fetchSelectedProperty()
        }
    }

    @After
    fun stopBackend() = stub.stop()

    private fun open(): Pair<TelmeTixActivity, PropertyPickerViewModel> {
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openTelmeTix(it) }
        val activity = Robolectric.buildActivity(TelmeTixActivity::class.java, intent).setup().get()
        return activity to ViewModelProvider(activity)[PropertyPickerViewModel::class.java]
    }

    @Test
    fun thePropertiesShowByNameWithTheCurrentOneMarkedAndAPickSwitchesAndCloses() {
        val (activity, viewModel) = open()
        ScreenStart.waitUntil { !viewModel.properties.value.isNullOrEmpty() }
        // Only SelectableListItem entries are compared. Alpine Lodge is expected before Harbour
        // View Inn, and only prop-101, the id saved in setup, is expected to be marked.
        val rows = viewModel.properties.value!!.filterIsInstance<SelectableListItem>().map { it.data }
        assertEquals(
            listOf(
                SelectableListItem.Data("Alpine Lodge", "prop-202", false),
                SelectableListItem.Data("Harbour View Inn", "prop-101", true)
            ),
            rows
        )

        val list = activity.requireViewById<RecyclerView>(R.id.recycle_view)
        ScreenStart.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Rows ignore taps within a second of the clock's start, as they do repeated taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The tap at position 1 is expected to pick prop-202: the activity should then finish, and
        // the repository's selected id should read prop-202.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ScreenStart.waitUntil { activity.isFinishing }
        assertEquals("prop-202", runBlocking { properties.getSelectedPropertyUuidState().first() })
    }

    @Test
    fun aSelectedPropertyWithoutStoredDetailsShowsNoList() {
        runBlocking { properties.saveSelectedPropertyId("prop-202") }
        val (_, viewModel) = open()
        // Nothing is supposed to appear, so there is no event to wait for. Instead the test lets
        // 1.5 seconds of wall-clock time pass and then checks that the list was never set.
        val settled = System.currentTimeMillis() + 1_500
        ScreenStart.waitUntil { System.currentTimeMillis() > settled }
        assertNull(viewModel.properties.value)
    }
}
