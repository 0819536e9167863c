package app.push

import com.torvino.littlehotelier.LhApplication
import com.torvino.settings.ScreenStart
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
    fun theDeviceTokenIsRegisteredForEveryProperty() {
        val component = LhApplication.appComponent
        val fetcher = PushTokenFetcher(
            AppStart.app, component.coroutineContextProvider, component.propertyRepository, component.settingsRepository
        )
        assertTrue(fetcher())
        ScreenStart.waitUntil(30_000) { stub.data().deviceTokens.size >= 2 }
        val tokens = stub.data().deviceTokens
        assertEquals(2, tokens.size)
        assertEquals(1, tokens.toSet().size)
    }
}
