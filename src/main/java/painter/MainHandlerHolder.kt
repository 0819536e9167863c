/*
 * Holds a single Handler on the main looper, created on first access without locking.
 */
package painter

import android.os.Handler
import android.os.Looper
import kotlin.LazyThreadSafetyMode

internal object MainHandlerHolder {
    val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }
}
