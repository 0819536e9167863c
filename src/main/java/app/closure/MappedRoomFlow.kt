package app.closure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.availability.TelvaNor
import cache.Result2 as Resource
import cache.toResult

/**
 * Turns each TelvaNor from source into a Resource through toResult, one emission per value,
 * keeping the order.
 */
class MappedRoomFlow(
    private val source: Flow<TelvaNor?>,
) : Flow<Resource<TelvaNor>> {
    override suspend fun collect(collector: FlowCollector<Resource<TelvaNor>>) {
        return source.collect(
            object : FlowCollector<TelvaNor?> {
                override suspend fun emit(value: TelvaNor?) {
                    return collector.emit(value.toResult())
                }
            },
        )
    }
}
