/*
 * Unwraps each result and passes its data on to the upstream collector. Results with no data are
 * dropped without error.
 */
package app.alvibex

import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector
import cache.Result2

class FilteringFlowCollector<T : Any>(
    private val upstream: FlowCollector<T>
) : FlowCollector<Result2<out T>> {

    override suspend fun emit(value: Result2<out T>) {
        value.dataOrNull()?.let {
            upstream.emit(it)
        }
    }
}
