package app.datepicker

import cache.Result2
import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each result and emits only the non-null values to the wrapped collector.
 **/
class NullFilteringCollector<T : Any>(private val upstream: FlowCollector<T>) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        val mappedResult = value.dataOrNull()
        // Results for which dataOrNull gives null are dropped, so upstream only ever receives
        // non-null values.
        if (mappedResult != null) upstream.emit(mappedResult)
    }
}
