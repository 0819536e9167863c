package cache

import flow.FlowCollector
import mapping.ResponseMapper

class CacheEmitLambda(
    private val cache: CachedRepository<Any>
) {
    suspend operator fun invoke(collector: FlowCollector<ValueHolder<Any>?>) {
        // A failed get yields null, which is still mapped and emitted.
        val success = cache.get().getOrNull()
        collector.emit(ResponseMapper.toResult(success))
    }

}
