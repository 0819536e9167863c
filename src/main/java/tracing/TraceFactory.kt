package tracing

import performance.PerfTrace

/**
 * Creates the named traces that time network calls.
 */
interface TraceFactory {
    fun newTrace(name: String): PerfTrace
}
