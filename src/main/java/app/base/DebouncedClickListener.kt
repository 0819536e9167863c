package app.base

import android.os.SystemClock
import android.view.View

/**
 * Same as OnClickListener, but will ignore multiple clicks during x millis.
 */
class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit
) :
    View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(view: View) {
        // Clicks within intervalMillis of the last accepted click are dropped. With 500 ms,
        // accepted at 1000, a click at 1400 is ignored and one at 1500 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        action()
    }
}
