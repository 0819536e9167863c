package di

import javax.inject.Provider
import performance.PerfTraceFactory
import tracing.TraceFactory

class TraceFactoryProvider(
    private val module: AppModule,
) : Provider<TraceFactory> {

    /**
     * Each call builds a new PerfTraceFactory over Firebase Performance.
     */
    override fun get(): TraceFactory {
        return PerfTraceFactory()
    }
}
