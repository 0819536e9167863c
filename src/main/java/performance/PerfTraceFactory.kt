/*
 * Creates a PerfTrace per name from the FirebasePerformance singleton. The trace does not run
 * until the caller calls start().
 */
package performance

import com.google.firebase.perf.FirebasePerformance
import tracing.TraceFactory

class PerfTraceFactory : TraceFactory {

    val performance: FirebasePerformance = FirebasePerformance.getInstance()

    override fun newTrace(name: String): PerfTrace {
        return PerfTrace(performance.newTrace(name))
    }
}
