/*
 * Unwraps each emitted Result2 and forwards only non-null data upstream, dropping everything else.
 */
package confirmrefund

import cache.Result2
import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val data = (value as Result2<*>?)?.dataOrNull()
        if (data != null) {
            upstream.emit(data)
        }
    }
}
