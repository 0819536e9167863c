/*
 * Runs the app's property repository, through the app's own component, against a BackendStub
 * server. Before each test a server starts on a free port and its URLs are stored as the app's
 * environment, and after each test it stops. One test stores a session and expects both of the
 * server's properties by name, in order. The other stores no session and expects a Failure.
 */
package start

import app.result.Result2
import com.torvino.littlehotelier.LhApplication
import com.torvino.repository.property.model.Properties
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub

/**
 * The app's own component, pointed at the backend stand-in through its stored environment, reaches
 * it with the stored session.
 */
@RunWith(RobolectricTestRunner::class)
class AppBackendTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // This must run after start, because the URLs it stores carry the port that start picked.
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun theStoredEnvironmentAndSessionReachTheBackend() {
        AppStart.storeSession(stub)
        val result = runBlocking { LhApplication.appComponent.propertyRepository.fetchPropertyList() }
        assertTrue(result.toString(), result is Result2.Success)
        val names = ((result as Result2.Success<Properties>).value).list.map { it.name }
        assertEquals(listOf("Harbour View Inn", "Alpine Lodge"), names)
    }

    @Test
    fun withoutASessionTheBackendRefusesAndTheRepositoryReportsFailure() {
        val result = runBlocking { LhApplication.appComponent.propertyRepository.fetchPropertyList() }
        assertTrue(result.toString(), result is Result2.Failure)
    }
}
