package cache

import kotlinx.coroutines.flow.Flow

// Provisional: only the members that the feature flag and review code call. The storage work
// brings the full store under this name; this file gives way to it.

/**
 * A typed key-value store: each value is kept under its key and read back as the given class.
 */
interface CacheRepository {
    suspend fun <T> get(type: Class<T>, key: String): T?

    suspend fun put(value: Any, key: String)

    fun <T> observe(type: Class<T>, key: String): Flow<Result2<T>>
}

/**
 * The stored value, or null while nothing is stored.
 */
fun <T> Result2<T>.dataOrNull(): T? = when (this) {
    is Result2.Result -> data
    is Result2.Pending -> null
}
