package cache

import flow.Flow
import flow.FlowCollector
import flow.StateFlow
import mapping.ResponseMapper

class FilteredFlow(
    private val source: StateFlow<ValueHolder<Any>>
) : Flow<ValueHolder<Any>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<Any>>) {
        source.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
        private val collector: FlowCollector<ValueHolder<Any>>
    ) : FlowCollector<ValueHolder<Any>> {

        override suspend fun emit(value: ValueHolder<Any>) {
            // Holders that map to a null value are dropped, so downstream collectors only receive
            // ones with a mapped value.
            if (ResponseMapper.toValue(value) == null) {
                return
            }
            collector.emit(value)
        }
    }
}
