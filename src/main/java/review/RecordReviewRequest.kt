package review

import analytics.Event
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records the review request event
 */
class RecordReviewRequest(
    /**
     * The analytic source of the request.
     */
    private val source: String,

    private val owner: ReviewRequester
) : OnCompleteListener<Void> {

    /**
     * Runs when the shown review flow ends, and records the request.
     */
    override fun onComplete(task: Task<Void>) {
        CoroutineScope(owner.coroutineContextProvider.baseContext).launch { record() }
    }

    /**
     * Notify analytics & update cache
     */
    suspend fun record() {
        val event = Event("mob_request_in_app_review").apply {
            addParam(source, "source")
        }
        owner.analytics.onWhatsNew(event)
        // This write makes ReviewEligibilityCheck return false afterwards, since it compares the
        // stored value against this same 4445.
        owner.repository.put(REVIEW_REQUEST_VERSION, REVIEW_REQUEST_LAST_VERSION)
    }

    /**
     * These must match the key and version in ReviewEligibilityCheck, or recorded requests will
     * not block later ones.
     */
    companion object {
        private const val REVIEW_REQUEST_LAST_VERSION = "review.request.last.version"
        private const val REVIEW_REQUEST_VERSION = 4445
    }
}
