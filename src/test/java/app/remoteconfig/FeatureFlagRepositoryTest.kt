/*
 * Tests the feature flag repository, taken from the app component and cast to its concrete type,
 * against a stub backend with no session stored. One test walks the flags from their local
 * defaults through saved values to their state after setUploadEnabled(false). The other runs
 * checkPermission on the main dispatcher, expects a Failure result, and afterwards finds RATINGS
 * false.
 */
package app.remoteconfig

import app.featureflag.BooleanFeatureFlag
import app.featureflag.IntFeatureFlag
import app.result.Result2
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import com.torvino.settings.ScreenStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class FeatureFlagRepositoryTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Each read takes the component current at that moment. The cast throws ClassCastException if
     * the component supplies another implementation.
     */
    private val flags get() = LhApplication.appComponent.featureFlagRepository as FeatureFlagRepository

    @Test
    fun eachFlagHasItsDefaultAndTheDebugOverrideWinsWhileItIsOn() {
        val flags = flags
        // With no override stored, the local flags apply, and they default to on.
        assertTrue(runBlocking { flags.hasPending() })
        assertTrue(flags.getBoolean(BooleanFeatureFlag.RATINGS))

        runBlocking {
            // Saved values are keyed by remote key, and the assertions below read them back
            // through the enum flags: feature_ratings off and feature_extras on.
            flags.saveAll(listOf(Feature("feature_ratings", false), Feature("feature_extras", true)))
        }
        assertFalse(flags.getBoolean(BooleanFeatureFlag.RATINGS))
        assertTrue(flags.getBoolean(BooleanFeatureFlag.EXTRAS))

        // Override off: the remote config values, here the defaults of remote_config_defaults.xml.
        runBlocking { flags.setUploadEnabled(false) }
        assertFalse(flags.getBoolean(BooleanFeatureFlag.EXTRAS))
        assertEquals(0, flags.getInt(IntFeatureFlag.MIN_SUPPORTED_BUILD_NUMBER))
        // getSent must hold every BooleanFeatureFlag set to false. Both lists are sorted by name,
        // so their order does not matter.
        assertEquals(
            BooleanFeatureFlag.values().map { Feature(it.remoteKey, false) }.sortedBy { it.featureName },
            flags.getSent().sortedBy { it.featureName }
        )
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aFetchThatCannotReachTheServerFailsAndKeepsTheDefaults() {
        // The fetch completes on the main thread, as the splash awaits it.
        val fetch = CoroutineScope(Dispatchers.Main).async { flags.checkPermission() }
        ScreenStart.waitUntil(30_000) { fetch.isCompleted }
        assertTrue(fetch.getCompleted() is Result2.Failure)
        runBlocking { flags.setUploadEnabled(false) }
        assertFalse(flags.getBoolean(BooleanFeatureFlag.RATINGS))
    }
}
