/*
 * Stores string values in SharedPreferences and announces each changed key on a conflated
 * broadcast channel, so observers re-read that key's current value. Puts and removals save in the
 * background, then announce the key, while clear saves synchronously and announces every key that
 * existed beforehand.
 */
package cache

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

open class PrefsKeyValueStore(private val prefs: SharedPreferences) : KeyValueStore {
    private val keyChanges = ConflatedBroadcastChannel<String>()

    private suspend fun removeKey(key: String): Boolean {
        // apply saves to disk in the background but updates the in-memory map at once, so a get
        // triggered by the following send already sees the change.
        prefs.edit().remove(key).apply()
        keyChanges.send(key)
        return true
    }


    private suspend fun putValue(key: String, value: String): Boolean {
        prefs.edit().putString(key, value).apply()
        keyChanges.send(key)
        return true
    }

    // Emits the stored value for the key once at start and again after every change to that key.
    final override fun observe(key: String): Flow<Result2<String>> =
            keyChanges.asFlow()
                .filter { it == key }
                .onStart { emit(key) }
                .map { get(it).toResult() }
                .distinctUntilChanged()


    final override suspend fun remove(key: String): Boolean = removeKey(key)

    final override suspend fun put(key: String, value: String): Boolean = putValue(key, value)

    override suspend fun clear(): Boolean {
        // Keys are copied before clearing, because afterwards prefs.all no longer lists them to
        // announce.
        val keys = prefs.all.keys.toList()
        val result = prefs.edit().clear().commit()
        keys.forEach { keyChanges.send(it) }
        return result
    }

    /**
     * Returns null when the key is missing or was removed.
     */
    final override suspend fun get(key: String): String? = prefs.getString(key, null)

}
