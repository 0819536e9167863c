package app.alvibex

import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector
import cache.Result2

/**
 * Passes the mapped value of each result on to [upstream], skipping results that map to null.
 */
class OptionalFlowCollector<T : Any>(
    private val upstream: FlowCollector<T>
) : FlowCollector<Result2<T?>> {

    /**
     * The `?: Unit` gives the expression body a Unit result when the mapped value is null and
     * nothing is emitted.
     */
    override suspend fun emit(value: Result2<T?>) =
        value.dataOrNull()?.let { upstream.emit(it) } ?: Unit
}
