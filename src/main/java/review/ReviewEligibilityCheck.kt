/*
 * Decides whether the in-app review may be requested by reading the first cached value under the
 * review key and checking a feature flag. ReviewResultFlow casts the raw cache values, then
 * ReviewVersionFlow maps each one to an Int, using 0 when it holds no data.
 */
package review

import cache.Result2
import cache.dataOrNull
import app.featureflag.BooleanFeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Determine whether we can request a review
 */
internal class ReviewEligibilityCheck(
    private val owner: ReviewRequester
) {

    /**
     * Compute whether the review flow should be launched
     */
    suspend fun isEligible(): Boolean {
        val result = ReviewVersionFlow(
            ReviewResultFlow(owner.repository.observe(Int::class.java, REVIEW_REQUEST_LAST_VERSION))
        ).first()

        // With nothing cached the version is 0, and 0 < 4445 passes; once 4445 is stored, 4445 <
        // 4445 fails.
        val hasNotRequested: Boolean = result < REVIEW_REQUEST_VERSION

        // Because && short-circuits, the flag is read only when no request has been recorded.
        return hasNotRequested && owner.featureFlagRepository.getBoolean(BooleanFeatureFlag.RATINGS)
    }
    private class ReviewVersionFlow(
        private val upstream: Flow<Result2<Int>>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ReviewVersionCollector(collector))
        }

        private class ReviewVersionCollector(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<Result2<Int>> {
            override suspend fun emit(value: Result2<Int>) {
                val version = value.dataOrNull() ?: 0
                downstream.emit(version)
            }
        }
    }
    companion object {
        private const val REVIEW_REQUEST_LAST_VERSION = "review.request.last.version"
        private const val REVIEW_REQUEST_VERSION = 4445
    }
}
