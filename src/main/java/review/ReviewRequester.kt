package review

import analytics.EventListener
import android.app.Activity
import android.content.Context
import app.viewmodel.CoroutineContextProvider
import cache.CacheRepository
import com.google.android.play.core.review.ReviewManagerFactory
import app.featureflag.FeatureFlagRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Requests an in-app review
 */
class ReviewRequester(
    val repository: CacheRepository,
    val featureFlagRepository: FeatureFlagRepository,
    val analytics: EventListener,
    val coroutineContextProvider: CoroutineContextProvider,
    val context: Context
) : InAppReviewRequester {

    /**
     * @param activity The current Activity.
     * @param source The analytic source of the request.
     */
    override fun requestReview(activity: Activity, source: String) {
        val scope = CoroutineScope(coroutineContextProvider.baseContext)
        scope.launch {
            // The cache read and the feature flag check run inside the coroutine, not on the calling thread.
            val eligible = ReviewEligibilityCheck(this@ReviewRequester).isEligible()
            if (!eligible) {
                // don't request review
                return@launch
            }

            // The launch lets this method return at once, and the review info is only requested
            // after 3500 milliseconds.
            delay(3500)
            // The application context is preferred when present, and the stored context is used
            // when it is null.
            val context = this@ReviewRequester.context.applicationContext ?: this@ReviewRequester.context
            val manager2 = ReviewManagerFactory.create(context)
            manager2.requestReviewFlow()
                .addOnCompleteListener(ReviewFlowListener(manager2, activity, this@ReviewRequester, source))
        }
    }
}
