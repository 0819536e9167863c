/*
 * Keeps string entries in a HashMap and announces each changed key on a conflated broadcast
 * channel. Writers change the map before sending, so observers re-reading with get see the new
 * value, or Pending once it is gone.
 */
package cache

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class ObservableCache(): KeyValueStore {

    private val updates = ConflatedBroadcastChannel<String>()
    private val entries = HashMap<String, String>()


    override fun observe(key: String): Flow<Result2<String>> {
        // Emit the key once on start, then every time an update for this key arrives
        val flow =
            updates.asFlow().filter { it == key }.onStart { emit(key) }

        // Equal Result values are dropped as repeats; each Pending is a new object without equals,
        // so consecutive Pendings still pass.
        return flow.map {
            get(it).toResult()
        }.distinctUntilChanged()
    }

    override suspend fun put(key: String, value: String): Boolean {
        entries[key] = value
        updates.send(key)
        return true
    }

    override suspend fun remove(key: String): Boolean {
        // Removing an absent key sends nothing and returns false.
        val removed = entries.remove(key) != null
        if (removed) {
            updates.send(key)
        }
        return removed
    }

    override suspend fun get(key: String): String? {
        return entries[key]
    }

    override  suspend fun clear(): Boolean {
        // Keys are copied first so each former key can be announced after clearing.
        val keys = entries.keys.toList()
        entries.clear()
        keys.forEach { updates.send(it) }
        return true
    }
}
