/*
 * Checks in-app review eligibility through the app's review repository, cast to ReviewRequester.
 * The app should be eligible at first and no longer eligible once a request is recorded, which
 * also logs an analytics event carrying its source. It should not be eligible while the
 * "feature_ratings" flag is saved as off. A stub backend and a stored session are set up before
 * each test.
 */
package review

import app.remoteconfig.Feature
import app.remoteconfig.FeatureFlagRepository
import com.torvino.littlehotelier.LhApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class ReviewRequesterTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    private val requester get() = LhApplication.appComponent.reviewRepository as ReviewRequester

    @Test
    fun aReviewIsAskedForUntilARequestIsRecorded() {
        val check = ReviewEligibilityCheck(requester)
        assertTrue(runBlocking { check.isEligible() })

        runBlocking { RecordReviewRequest("reservation_created", requester).record() }

        // The event is looked for in Robolectric's captured log, with the source passed to
        // RecordReviewRequest appearing as its parameter.
        assertTrue(
            ShadowLog.getLogs().any { it.msg == "send event: mob_request_in_app_review, params: {source=reservation_created}" }
        )
        assertFalse(runBlocking { check.isEligible() })
    }

    @Test
    fun noReviewIsAskedForWhileTheRatingsFlagIsOff() {
        val flags = LhApplication.appComponent.featureFlagRepository as FeatureFlagRepository
        // The flag is saved as off before the eligibility check is built.
        runBlocking { flags.saveAll(listOf(Feature("feature_ratings", false))) }

        assertFalse(runBlocking { ReviewEligibilityCheck(requester).isEligible() })
    }
}
