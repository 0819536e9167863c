/*
 * Adapts a Firebase Performance Trace to ResponseListener: start() begins timing, and a network
 * response records success as "true" or "false" and then stops the trace.
 */
package performance

import com.google.firebase.perf.metrics.Trace
import app.result.Result2
import tracing.ResponseListener

class PerfTrace(
    val trace: Trace
) : ResponseListener {

    override fun onNetworkResponse(networkResponse: Result2<*>) {
        // Any Result2 other than Success records success as "false".
        val success = networkResponse is Result2.Success<*>
        trace.putAttribute("success", success.toString())
        trace.stop()
    }

    override fun setResponseAttribute(value: String) {
        // take(100) keeps at most the first 100 characters; for example, a 250-character value
        // stores characters 0 to 99, while shorter values are kept whole.
        trace.putAttribute("response", value.take(100))
    }

    fun start() {
        trace.start()
    }
}
