/*
 * Starts the home screen with a stored session and prop-101 selected, then expects the stub
 * backend to receive the device's push token once for each property it serves.
 */
package app.push

import com.torvino.littlehotelier.LhApplication
import com.torvino.settings.ScreenStart
import com.torvino.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class PushTokenFetcherTest {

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
    fun theHomeScreenRegistersTheDevicesTokenForEveryProperty() {
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
        Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup()

        // Waits up to 30 seconds for two registrations. Exactly two, sharing one non-blank token,
        // means each of the two properties got the same device token once.
        ScreenStart.waitUntil(30_000) { stub.data().deviceTokens.size >= 2 }
        val tokens = stub.data().deviceTokens
        assertEquals(2, tokens.size)
        assertEquals(1, tokens.toSet().size)
        assertTrue(tokens[0].isNotBlank())
    }
}
