/*
 * Checks the user properties that the splash reports at start-up. The test stores a session for a
 * backend stub, loads the property list, selects prop-202 and turns notifications off. It then
 * launches the splash, waits for the log tracker's updateEventProperties line and checks that the
 * line contains each expected key and value.
 */
package app.analytics.properties

import android.app.NotificationManager
import android.content.Context
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.torvino.settings.ScreenStart
import org.robolectric.shadows.ShadowLog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class AnalyticsPropertiesReporterTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun theSelectedPropertyAndTheDevicesSettingsAreReported() {
        val component = LhApplication.appComponent
        // The list is fetched before the id is saved, and the selected property is fetched last,
        // so the selected property read is prop-202.
        runBlocking {
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.saveSelectedPropertyId("prop-202")
            component.propertyRepository.fetchSelectedProperty()
        }
        val manager = component.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Switched off through the shadow, so the report must carry
        // mob_notifications_enabled=false.
        shadowOf(manager).setNotificationsEnabled(false)

        // The splash reports the properties as the app starts.
        AppStart.launchSplash()
        lateinit var reported: String
        // Polls until some log line starts with updateEventProperties and keeps the last matching
        // line.
        ScreenStart.waitUntil {
            ShadowLog.getLogs().map { it.msg }.lastOrNull { it.startsWith("updateEventProperties") }
                ?.also { reported = it } != null
        }
        // Entries that end in "=" check only that the key is present, such as install_id=, whose
        // value the test does not fix.
        listOf(
            "nxs_property_id=prop-202", "mob_language=en", "mob_notifications_enabled=false",
            "mob_build_no=4445", "mob_widget_installed=false", "mob_dark_mode=false", "install_id=",
            "nxs_property_enable_calendar=", "nxs_property_enable_reservations="
        ).forEach { assertTrue("$it in $reported", reported.contains(it)) }
        // Reporting read the mode without writing it: the toggle still turns dark mode on.
        assertEquals(2, component.darkModePreferencesRepository.loadMode())
    }
}
