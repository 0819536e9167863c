package cache

import am.n_2
import b8.toResult
import bm.Flow
import bm.f_2
import bm.filter
import bm.h_2
import bm.map

class ObservableCache(): KeyValueStore {

    private val updates = n_2<String>()
    private val entries = HashMap<String, String>()


    override fun observe(key: String): Flow<Result2<String>> {
        // Emit the key once on start, then every time an update for this key arrives
        val flow =
            bm.n_2(
                { emit(key) },
                h_2(updates).filter { it == key }
            )

        // Each emitted key is re-read through get, so observers see the current value.
        return f_2.c(flow.map {
            get(it).toResult()
        })
    }

    override suspend fun put(key: String, value: String): Boolean {
        entries[key] = value
        // Notifies on every put, even when the value is unchanged.
        updates.l(key)
        return true
    }

    override suspend fun remove(key: String): Boolean {
        val removed = entries.remove(key) != null
        // Removing an absent key notifies no one.
        if (removed) {
            updates.l(key)
        }
        return removed
    }

    override suspend fun get(key: String): String? {
        return entries[key]
    }

    override  suspend fun clear(): Boolean {
        entries.clear()
        return true
    }
}
