package reservation.draft

import cache.Result2
import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the results that carry data to the wrapped collector.
class NonNullFilterCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<Result2<T>> {

    /**
     * A null from unwrapOrNull means no data, so such results are skipped rather than forwarded.
     */
    override suspend fun emit(value: Result2<T>) {
        val data = value.dataOrNull()
        if (data != null) {
            upstream.emit(data)
        }
    }

}
