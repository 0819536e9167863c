package splash

import android.app.Activity

/**
 * Finishes the splash once the transition out of it has started.
 */
class TransitionFinishRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
