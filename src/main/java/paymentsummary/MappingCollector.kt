/*
 * Adapts a collector of plain values to accept Result2 values, forwarding data and dropping
 * results whose dataOrNull is null.
 */
package paymentsummary

import cache.Result2
import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        value.dataOrNull()?.let { upstream.emit(it) }
    }
}
