package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the value of [cache] once it is collected: the cached one, else a fresh fetch; Pending when
 * the fetch fails.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getFlowForCache(cache: CachedRepository<T>): Flow<Result2<T>> =
    flow<Result2<Any>?> { CacheEmitLambda(cache as CachedRepository<Any>)(this) } as Flow<Result2<T>>
