package cache

import kotlinx.coroutines.flow.Flow

/**
 * A store of strings under string keys that can be observed key by key.
 */
interface KeyValueStore {

    /**
     * Emits the string stored under [key] at once and again after each change to that key;
     * Pending while nothing is stored.
     */
    fun observe(key: String): Flow<Result2<String>>

    suspend fun put(key: String, value: String): Boolean

    suspend fun remove(key: String): Boolean

    suspend fun get(key: String): String?

    suspend fun clear(): Boolean
}
