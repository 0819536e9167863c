package cache

import app.remote.AuthData
import kotlinx.coroutines.flow.Flow

/**
 * A store of objects under string keys. Values are kept in their serialized form by the
 * implementation, so they come back as equal copies rather than the same instances.
 */
interface CacheRepository {

    suspend fun clear()

    suspend fun remove(key: String): Boolean

    suspend fun <T> get(cls: Class<T>, key: String): T?

    /**
     * Emits the value stored under [key] at once and again after each change to that key;
     * Pending while nothing is stored.
     */
    fun <T> observe(cls: Class<T>, key: String): Flow<Result2<T>>

    suspend fun <T> put(value: T, key: String): Boolean

    /**
     * Replaces the stored auth data with the result of [updater]; null when none is stored.
     */
    suspend fun updateAuthData(updater: suspend (AuthData) -> AuthData): AuthData?
}
