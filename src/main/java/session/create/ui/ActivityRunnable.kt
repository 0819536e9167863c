/*
 * Runnable that hands its stored AuthActivity to ActivityHandler.handle when run.
 */
package session.create.ui

import com.torvino.session.create.AuthActivity
import screen.ActivityHandler

class ActivityRunnable (private val activity: AuthActivity) : Runnable {
    override fun run() {
        ActivityHandler.handle(activity)
    }
}
