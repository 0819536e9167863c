package paymentsummary

import cache.Result2
import kotlinx.coroutines.flow.FlowCollector
import mappers.ResponseMapper

/**
 * Forwards only non-null values from the mapper; null results are dropped without emitting.
 */
class MappingCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        ResponseMapper.extractValue(value)?.let { upstream.emit(it) }
    }
}
