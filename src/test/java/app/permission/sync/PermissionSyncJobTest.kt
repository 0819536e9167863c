/*
 * Checks that the home view model publishes the selected property's permissions as an event, and
 * that fetching the same property again leaves that event unchanged. Before the home screen starts
 * from the splash intent, a stub backend, a stored session and the selected property prop-101 are
 * set up.
 */
package app.permission.sync

import androidx.lifecycle.ViewModelProvider
import com.torvino.home.HomeActivity
import com.torvino.littlehotelier.LhApplication
import com.torvino.repository.property.model.Permission
import com.torvino.settings.ScreenStart
import kotlinx.coroutines.runBlocking
import observer.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class PermissionSyncJobTest {

    private lateinit var stub: BackendStub
    private val properties get() = LhApplication.appComponent.propertyRepository

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        runBlocking { properties.saveSelectedPropertyId("prop-101") }
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Unwraps the content of the latest event, or gives null while none has been posted.
     */
    private fun HomeViewModel.permission(): Permission? = permissionEvent.value?.value

    @Test
    fun theSelectedPropertysPermissionReachesTheHomeScreenOnce() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup().get()
        val viewModel = ViewModelProvider(home)[HomeViewModel::class.java]
        runBlocking { properties.fetchSelectedProperty() }
        ScreenStart.waitUntil { viewModel.permission() != null }
        assertEquals(true, viewModel.permission()?.enableReservations)
        assertEquals(true, viewModel.permission()?.enableCalendar)
        val first: Event<Permission>? = viewModel.permissionEvent.value

        // The same permissions again send no new event.
        runBlocking { properties.fetchSelectedProperty() }
        // No event is expected, so there is nothing to wait for. The test lets 1.5 seconds pass,
        // then checks that the very same Event object is still held.
        val settled = System.currentTimeMillis() + 1_500
        ScreenStart.waitUntil { System.currentTimeMillis() > settled }
        assertSame(first, viewModel.permissionEvent.value)
    }
}
