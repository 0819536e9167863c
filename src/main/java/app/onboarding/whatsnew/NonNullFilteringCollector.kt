package app.onboarding.whatsnew

import cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResponseMapper

private class NonNullFilteringCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<CacheResult<T>> {

    /**
     * Results mapping to null are dropped, so downstream only ever receives present values.
     */
    override suspend fun emit(value: CacheResult<T>) {
        val mapped = ResponseMapper.valueOrNull(value)
        if (mapped != null) {
            downstream.emit(mapped)
        }
    }
}
