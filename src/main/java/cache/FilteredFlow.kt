/*
 * Wraps a state flow of results and forwards to each collector only the values whose dataOrNull is
 * not null.
 */
package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FilteredFlow(
    private val source: StateFlow<Result2<Any>>
) : Flow<Result2<Any>> {

    override suspend fun collect(collector: FlowCollector<Result2<Any>>) {
        source.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
        private val collector: FlowCollector<Result2<Any>>
    ) : FlowCollector<Result2<Any>> {

        override suspend fun emit(value: Result2<Any>) {
            // Results that carry no data are dropped without being emitted downstream.
            if (value.dataOrNull() == null) {
                return
            }
            collector.emit(value)
        }
    }
}
