/*
 * Adapts a cache flow by casting each value to Result2<Int> before passing it downstream.
 */
package review

import cache.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the values of [CacheRepository.observe] to be of type Result2<Int>
 */
internal class ReviewResultFlow(
    private val upstream: Flow<Any?>
) : Flow<Result2<Int>> {
    override suspend fun collect(collector: FlowCollector<Result2<Int>>) {
        upstream.collect(ReviewResultCollector(collector))
    }

    private class ReviewResultCollector(
        private val downstream: FlowCollector<Result2<Int>>
    ) : FlowCollector<Any?> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Any?) {
            // A value that is not a Result2 throws ClassCastException here, while the Int argument
            // goes unchecked because of erasure.
            downstream.emit(value as Result2<Int>)
        }
    }
}
