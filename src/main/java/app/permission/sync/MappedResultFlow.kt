package app.permission.sync

import app.quickcreate2.QuickCreateParams
import cache.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps a [Result2] to a [QuickCreateParams].
 */
class MappedResultFlow(
    private val upstream: Flow<Result2>,
) : Flow<QuickCreateParams> {
    /**
     * Every collection starts its own upstream collection through a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<QuickCreateParams>) {
        upstream.collect(MappedResultCollector(collector))
    }
}
