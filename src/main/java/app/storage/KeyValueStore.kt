package app.storage

import app.remote.AuthData
import cache.CacheRepository
import cache.KeyValueStore as CacheKeyValueStore
import cache.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import services.ServiceLocator

/**
 * A [CacheRepository] implementation for storing serializable values in a string-based key store.
 *
 * Objects are converted to a raw String with [serializer] and saved with the associated key. They can
 * be retrieved and converted back later using the same key.
 *
 * @param serializer Converts values to and from their String form.
 * @param stringRepository A string store where the data will be stored and from where it will be fetched.
 */
open class KeyValueStore constructor(
    @JvmField val serializer: ServiceLocator,
    @JvmField val stringRepository: CacheKeyValueStore
) : CacheRepository {

    /** One mutex per key, held while a stored value is read, transformed and written back. */
    @JvmField
    val keyToMutex: HashMap<String, Mutex> = HashMap()

    final override suspend fun clear() {
        stringRepository.clear()
    }

    final override suspend fun remove(key: String) = stringRepository.remove(key)

    /**
     * Fetches a value associated with the provided [key] from the string repository and converts it to the type [T]
     * using [serializer]. If the key is not associated with any value, this method returns null.
     *
     * @param key The key to retrieve the associated value.
     * @return The object associated with the key, or null if the key is not associated with a value.
     */
    final override suspend fun <T> get(cls: Class<T>, key: String): T? {
        val raw: String? = stringRepository.get(key)
        // A missing value returns null without calling the serializer.
        return raw?.let { serializer.resolve(cls, it) }
    }

    /**
     * Returns a flow that can be collected to receive updates on the content associated with the provided [key],
     * converted to [_class].
     *
     * @param key The key to observe.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun <T> observe(_class: Class<T>, key: String): Flow<Result2<T>> {
        // Each call takes a fresh upstream from the string repository.
        val upstream = stringRepository.observe(key)
        return StoredValueFlow(upstream, this, _class) as Flow<Result2<T>>
    }

    /**
     * Puts the given [value] into the string repository and associates it with the provided [key].
     * The value is converted to string format using [serializer] before saving.
     *
     * @param key The key to associate the value with.
     * @param value The value to store.
     * @return The result reported by the string repository.
     */
    final override suspend fun <T> put(value: T, key: String): Boolean {
        val content = serializer.keyOf(value)
        return stringRepository.put(key, content)
    }

    final override suspend fun updateAuthData(updater: suspend (AuthData) -> AuthData): AuthData? {
        // Goes through updateValue, so it serializes with other updateValue calls on "auth_data".
        // A plain put on that key does not take the mutex.
        return updateValue(AuthData::class.java, "auth_data", updater)
    }

    /**
     * Reads the value stored under [checkKey], applies [update] to it and stores the result, all while holding
     * the key's mutex. Returns null without writing if no value is stored.
     */
    suspend fun <T> updateValue(
        cls: Class<T>, checkKey: String,
        update: suspend (T) -> T
    ): T? {
        // Creates the key's mutex on first use and keeps it for all later updates of that key.
        val updateMutex = synchronized(keyToMutex) { keyToMutex.getOrPut(checkKey) { Mutex() } }
        updateMutex.lock(null)
        // The finally block releases the mutex on the early null return and when get, update or
        // put throws.
        try {
            // When nothing is stored, update is never called and nothing is written.
            val current: T = get(cls, checkKey) ?: return null
            val result: T = update(current)
            put(result, checkKey)
            return result
        } finally {
            updateMutex.unlock(null)
        }
    }
}
