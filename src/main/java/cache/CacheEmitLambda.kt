/*
 * Reads the repository once and emits its success value, or null when the result is not a success,
 * after toResult.
 */
package cache

import app.result.Result2.Success
import kotlinx.coroutines.flow.FlowCollector

class CacheEmitLambda(
    private val cache: CachedRepository<Any>
) {
    suspend operator fun invoke(collector: FlowCollector<Result2<Any>?>) {
        val success = (cache.get() as? Success)?.value
        collector.emit(success.toResult())
    }

}
