/*
 * Stores one closure draft in the cache under a fixed key and exposes it as an observed flow.
 * updateItem takes only the first emission, transforms it and writes the result back through
 * addItem, replacing the stored draft.
 */
package app.drafts

import cache.CacheRepository
import cache.Result2
import cache.dataOrNull
import app.closures.request.DraftTelvaNor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class RoomDraftClosureStore(
    private val cacheRepository: CacheRepository,
) : CartStateSource {
    companion object {
        const val DRAFT_KEY = "room.closures.draft"
    }

    /**
     * No write happens when the flow ends without emitting, the emission carries no data, or the
     * transform returns null.
     */
    override suspend fun updateItem(transform: (DraftTelvaNor) -> DraftTelvaNor?) {
        getItemsFlow().firstOrNull()?.let {
            val draft = it.dataOrNull()
            if (draft != null) {
                val copy = transform(draft)
                if (copy != null) addItem(copy)
            }
        }
    }

    override suspend fun reset() {
        cacheRepository.remove(DRAFT_KEY)
    }

    override suspend fun addItem(item: DraftTelvaNor) {
        cacheRepository.put(item, DRAFT_KEY)
    }
    override fun getItemsFlow(): Flow<Result2<DraftTelvaNor>> =
        cacheRepository.observe(DraftTelvaNor::class.java, DRAFT_KEY)
}
