package review

import android.app.Activity

/**
 * Asks the user for a store review from the given screen.
 */
interface InAppReviewRequester {
    fun requestReview(activity: Activity, source: String)
}
