package app.closure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapping.toResource
import model.TelvaNor
import resource.Resource

/**
 * Turns each TelvaNor from source into a Resource through toResource, one emission per value,
 * keeping the order.
 */
class MappedRoomFlow(
    private val source: Flow<TelvaNor>,
) : Flow<Resource<TelvaNor>> {
    override suspend fun collect(collector: FlowCollector<Resource<TelvaNor>>) {
        return source.collect(
            object : FlowCollector<TelvaNor> {
                override suspend fun emit(value: TelvaNor) {
                    return collector.emit(toResource(value))
                }
            },
        )
    }
}
