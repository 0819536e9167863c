/*
 * Tests the analytics composite tracker. One test takes the app component's tracker, with the app
 * pointed at a fresh backend stub, and checks the tracker's members and the log tracker's output.
 * The other builds CompositeTracker directly around recording listeners to check call order:
 * identify comes first, events and reset fan out in list order, and nothing is sent for a null
 * user.
 */
package analytics

import app.analytics.FirebaseTracker
import app.analytics.HeapTracker
import app.analytics.LogTracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.torvino.littlehotelier.LhApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class CompositeTrackerTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // Port 0 lets the stub pick a free port. pointAt aims the app at the stub before the
        // component is used.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    /**
     * Stops the stub after every test so the next test starts its own.
     */
    @After
    fun stopBackend() = stub.stop()

    @Test
    fun theAppsTrackerSendsEventsScreensAndPropertiesToHeapFirebaseAndTheLog() {
        // The cast only holds while the component's eventListener is a CompositeTracker.
        val tracker = LhApplication.appComponent.eventListener as CompositeTracker
        // The order matters here: Heap, then Firebase, then the log tracker.
        assertEquals(
            listOf(HeapTracker::class, FirebaseTracker::class, LogTracker::class),
            tracker.list.map { it::class }
        )

        // Each call reaches every member tracker, but only LogTracker's effect can be checked,
        // through ShadowLog. For example, addParam(2, "rooms") appears as {rooms=2}.
        tracker.onWhatsNew(Event("mob.reservation.created").apply { addParam(2, "rooms") })
        tracker.onToolbar(ScreenView("mob_settings_language_view"))
        tracker.onNavigate(Properties2().apply { addProperty(true, "mob_dark_mode") })

        // ShadowLog collects android.util.Log calls made during the test, so whole log lines can
        // be matched.
        val logged = ShadowLog.getLogs().map { it.msg }
        assertTrue(logged.contains("send event: mob.reservation.created, params: {rooms=2}"))
        assertTrue(logged.contains("view screen: mob_settings_language_view, params: {}"))
        assertTrue(logged.contains("updateEventProperties : {mob_dark_mode=true}"))
        // Heap's set-up finds what its build plugin adds (flags, build-config package, instrumentor's mark) and takes the calls.
        assertTrue(logged.none { it.contains("Ignoring call to Heap") })
        val app = LhApplication.instance
        // Firebase Analytics' start finds the Play services version in the manifest (without it,
        // this throws); the host has no working Play services, so they read as unavailable.
        assertNotEquals(ConnectionResult.SUCCESS, GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(app))
    }

    @Test
    fun aKnownUserReachesEveryTrackerBeforeAnyEventAndNoUserSendsNone() {
        // All recorders append to this one list, so its order shows the order in which calls
        // reached the trackers.
        val seen = mutableListOf<String>()
        fun recorder(name: String) = object : EventListener {
            override fun onMessage(message: String) { seen.add("$name identify $message") }
            override fun onError(throwable: Throwable) {}
            override fun onWhatsNew(event: Event) { seen.add("$name event ${event.name}") }
            override fun onNavigate(properties: Properties2) {}
            override fun onToolbar(toolbar: ScreenView) {}
            override fun reset() { seen.add("$name reset") }
        }

        // A non-null user id is identified on every tracker at construction, before the first
        // event.
        val tracker = CompositeTracker(listOf(recorder("a"), recorder("b")), "user-1")
        tracker.onWhatsNew(Event("opened"))
        tracker.reset()
        // With a null user, construction alone adds no entry for c.
        CompositeTracker(listOf(recorder("c")), null)

        // Expected: both identifies in list order, then the event to a and b, then reset to a and
        // b, and nothing from c.
        assertEquals(
            listOf("a identify user-1", "b identify user-1", "a event opened", "b event opened", "a reset", "b reset"),
            seen
        )
    }
}
