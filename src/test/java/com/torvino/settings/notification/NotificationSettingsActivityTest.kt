/*
 * Checks the notification settings screen against a backend stub holding settings for property
 * prop-101. The first test covers several steps: the toggles start from the server's values, a
 * toggle tap is written back, a reopened screen shows the saved value, and a tap made after the
 * stub stops is undone. The second test turns off notifications through Robolectric's
 * NotificationManager shadow and expects a final warning row that opens the app's system
 * notification settings. startBackend stores a session and selects prop-101 before any screen
 * opens, because serverSettings reads that property's settings.
 */
package com.torvino.settings.notification

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.NotificationViewItem
import com.torvino.reservation.details.DetailsScreen
import com.torvino.settings.ScreenStart
import kotlinx.coroutines.runBlocking
import notifications.settings.NotificationSettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // saveSelectedPropertyId is suspending, so runBlocking makes the selection finish before
        // any test calls open.
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Reads the map the stub keeps for prop-101, with the keys "created", "cancelled", "checkedIn"
     * and "checkedOut".
     */
    private fun serverSettings() = stub.data().property("prop-101").notificationSettings

    private fun open(): Pair<NotificationSettingsActivity, NotificationSettingsViewModel> {
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openNotificationSettings(it) }
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get()
        return activity to ViewModelProvider(activity)[NotificationSettingsViewModel::class.java]
    }

    /**
     * Lists the four flags in the same order as the toggle rows. For example, listOf(true, true,
     * false, false) means cancelled and new are on while check-ins and check-outs are off.
     */
    private fun NotificationSettingsViewModel.shown() = settingsState.value.let {
        listOf(it.notifyReservationCancelled, it.notifyReservationNew, it.notifyCheckIns, it.notifyCheckOuts)
    }

    @Test
    fun theSettingsComeFromTheBackendAndASavedChangeShowsOnTheNextVisit() {
        // In night mode.
        RuntimeEnvironment.setQualifiers("+night")
        val (activity, viewModel) = open()
        // The test waits for the server's starting values, with cancelled and new on, before it
        // touches any row.
        ScreenStart.waitUntil { viewModel.shown() == listOf(true, true, false, false) }

        // Rows: label, space, then the cancelled, new, check-in and check-out toggles.
        val list = activity.requireViewById<RecyclerView>(R.id.recycle_view)
        ScreenStart.waitUntil { list.findViewHolderForAdapterPosition(4) != null }
        // The row's title reads against its card, and the label above the rows against the screen.
        val row = list.findViewHolderForAdapterPosition(4)!!.itemView
        assertTrue(DetailsScreen.contrast(row.requireViewById(R.id.txt_title)) >= 4.5)
        val label = DetailsScreen.find(list, TextView::class.java).single { it.text == "Notify me about" }
        assertTrue(DetailsScreen.contrast(label) >= 4.5)
        // Position 4 is the check-in toggle. After the tap, "checkedIn" should become true at the
        // server while the other three keys keep their values, which the full map comparison then
        // checks.
        list.findViewHolderForAdapterPosition(4)!!.itemView.requireViewById<SwitchMaterial>(R.id.toggle).performClick()
        ScreenStart.waitUntil { serverSettings()["checkedIn"] == true }
        assertEquals(mapOf("created" to true, "cancelled" to true, "checkedIn" to true, "checkedOut" to false), serverSettings())

        // A fresh activity gets its own view model, so a check-in flag of true here is the value
        // the server saved.
        val (again, reopened) = open()
        ScreenStart.waitUntil { reopened.shown() == listOf(true, true, true, false) }

        // With the server out of reach, a flipped toggle goes back to what the server kept.
        val rows = again.requireViewById<RecyclerView>(R.id.recycle_view)
        // Looks the switch up again on every call and returns null while position 4 has no view
        // holder, so the waits can poll it.
        fun checkIns() = rows.findViewHolderForAdapterPosition(4)?.itemView?.requireViewById<SwitchMaterial>(R.id.toggle)
        ScreenStart.waitUntil { checkIns()?.isChecked == true }
        // Stops the stub so that the save triggered by the next tap cannot reach the server.
        stub.stop()
        checkIns()!!.performClick()
        // The tap turns the switch off, and this wait passes only once the switch is back on. The
        // view model state must still show check-ins as on.
        ScreenStart.waitUntil { checkIns()?.isChecked == true }
        assertEquals(listOf(true, true, true, false), reopened.shown())
    }

    @Test
    fun notificationsBlockedOnTheDeviceShowAWarningThatOpensTheSystemSettings() {
        val manager = LhApplication.appComponent.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        val (activity, viewModel) = open()
        ScreenStart.waitUntil { viewModel.items.value?.lastOrNull() is NotificationViewItem }
        // The bar names the screen, in a colour that reads on it.
        val title = DetailsScreen.find(activity.requireViewById(R.id.toolbar), TextView::class.java).single()
        assertEquals(activity.getString(R.string.more_notification_title), title.text)
        assertTrue(DetailsScreen.contrast(title) >= 4.5)

        val list = activity.requireViewById<RecyclerView>(R.id.recycle_view)
        // The index of the last item, which is the warning row that the wait above found.
        val last = viewModel.items.value!!.size - 1
        ScreenStart.waitUntil { list.findViewHolderForAdapterPosition(last) != null }
        list.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        val next = ScreenStart.nextStarted(activity)
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.action)
        // The extra must name this app's package so that the system screen opens on this app's
        // notification settings.
        assertTrue(next.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE) == activity.packageName)
    }
}
