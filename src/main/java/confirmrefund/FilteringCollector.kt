package confirmrefund

import cache.Result2
import flow.FlowCollector
import mapping.ResponseMapper

class FilteringCollector<T>(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null data is dropped; the value must be a Result2 or null.
        val data = ResponseMapper.dataOrNull(value as Result2<*>?)
        if (data != null) {
            upstream.emit(data)
        }
    }
}
