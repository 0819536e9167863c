/*
 * Flow collector that unwraps cached results, sending only non-null data downstream and dropping
 * results that carry none.
 */
package app.onboarding.whatsnew

import cache.Result2 as CacheResult
import cache.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullFilteringCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<CacheResult<T>> {

    override suspend fun emit(value: CacheResult<T>) {
        val mapped = value.dataOrNull()
        if (mapped != null) {
            downstream.emit(mapped)
        }
    }
}
