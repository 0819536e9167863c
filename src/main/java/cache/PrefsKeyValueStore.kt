package cache

import am.n_2
import android.content.SharedPreferences
import bm.Flow
import bm.filter
import bm.map
import bm.onStart
import mapper.mapAsResult

open class PrefsKeyValueStore(private val prefs: SharedPreferences) : KeyValueStore {
    private val keyChanges = n_2<String>()

    private suspend fun removeKey(key: String): Boolean {
        prefs.edit().remove(key).apply()
        // Notifies after the edit because apply() updates the in-memory map at once, so an
        // observer calling get() reads the new value.
        keyChanges.l(key)
        return true
    }


    private suspend fun putValue(key: String, value: String): Boolean {
        prefs.edit().putString(key, value).apply()
        keyChanges.l(key)
        return true
    }

    // Emits the stored value for the key once at start and again after every change to that key.
    final override fun observe(key: String): Flow<Result2<String?>> =
        bm.f_2.c(
            bm.h_2(keyChanges)
                .filter { it == key }
                .onStart { emit(key) }
                .map { get(it).mapAsResult() }
        )


    final override suspend fun remove2(key: String): Boolean = removeKey(key)

    final override suspend fun put(key: String, value: String): Boolean = putValue(key, value)

    override suspend fun clear2(): Boolean {
        // commit() writes synchronously and its success is returned, unlike put and remove, which
        // always return true.
        return prefs.edit().clear().commit()
    }

    final override suspend fun get(key: String): String? = prefs.getString(key, null)

}
