package review

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Called once the review info request is complete
 */
class ReviewFlowListener(

    /**
     * The review manager handles [ReviewInfo] creation &
     * provides a user flow for collecting reviews
     */
    private val manager2: ReviewManager,

    /**
     * The activity used to launch the UI flow
     */
    private val activity: Activity,

    /**
     * The class responsible for launching the review flow
     */
    private val owner: ReviewRequester,

    /**
     * The analytics source of the request.
     */
    private val source: String

    ) : OnCompleteListener<ReviewInfo> {
    /**
     * A failed request returns without launching the flow or reporting anything.
     */
    override fun onComplete(request: Task<ReviewInfo>) {
        if (!request.isSuccessful) {
            return // ignore failed
        }
        // The result is only read after the success check above, because reading it from a failed
        // Task throws.
        val reviewInfo = request.result
        val requestSuccess = request.isComplete && request.isSuccessful
        if (!requestSuccess) {
            return
        }

        // the UI flow that is shown to the user while requesting a review
        val task = manager2.launchReviewFlow(activity, reviewInfo)

        // The listener gets the owner and source so completion of the shown flow can be handled
        // with the same analytics source.
        task.addOnCompleteListener(RecordReviewRequest(source, owner))
    }
}
