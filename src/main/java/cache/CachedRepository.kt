/*
 * Serves one value of type T under a fixed key, reading the local cache first and falling back to
 * a remote fetch. Refreshes run one at a time under a mutex. A refresh can reuse a recent
 * non-failed result, and a successful fetch is written to both repositories.
 */
package cache

import app.result.Result2 as Result
import java.lang.reflect.ParameterizedType
import kotlin.math.abs
import kotlinx.coroutines.sync.Mutex

abstract class CachedRepository<T: Any>(
    private val cacheObjectRepository: CacheRepository,
    private val storeObjectRepository: CacheRepository
) {
    private val mutex : Mutex = Mutex()
    private val key = "properties"
    private var lastResult:Pair<Long, Result<T>>? = null

    suspend fun get():Result<T>{
        // A cache hit returns at once, skipping refresh and its mutex.
        cacheObjectRepository.get(getValueClass(),key)?.let {
            return Result.Success(it)
        }

        return refresh()
    }

    suspend fun refresh():Result<T>{
        mutex.lock(null)
        try {
            // Reuse a non-failed result fetched within the last 500 ms
            lastResult?.let {
                // Example: a success stamped at 1000 ms is reused at 1400 ms but fetched again at
                // 1600 ms.
                if (it.second !is Result.Failure && abs(System.currentTimeMillis() - it.first) <= 500) {
                    return it.second
                }
            }

            val response = fetchRemote()
            (response as? Result.Success)?.value?.let {
                store(it)
            }

            // Failures are recorded too, but the check above never reuses them.
            lastResult = Pair(System.currentTimeMillis(), response)

            return response
        }finally {
            mutex.unlock(null)
        }


    }


    suspend fun store(value: T) {
        // The store repository is written first; if that put throws, the cache copy is not
        // written.
        storeObjectRepository.put(value, key)
        cacheObjectRepository.put(value, key)
    }


    abstract suspend fun fetchRemote(): Result<T>


    // Resolves T from the type argument given by the concrete subclass
    @Suppress("UNCHECKED_CAST")
    fun getValueClass():Class<T> {
        return (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0].let { it as Class<T> }
    }

}
