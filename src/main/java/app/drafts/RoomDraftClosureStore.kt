package app.drafts

import cache.CacheRepository
import cache.Result2
import app.responses.ResponseMapper
import app.rooms.DraftTelvaNor
import bm.d_2
import bm.h

class RoomDraftClosureStore(
    private val cacheRepository: CacheRepository,
) : CartStateSource {
    companion object {
        /**
         * One key holds the single draft, so each put replaces it.
         */
        const val DRAFT_KEY = "room.closures.draft"
    }

    override suspend fun updateItem(transform: (DraftTelvaNor) -> DraftTelvaNor?) {
        getItemsFlow().h()?.let {
            val draft = ResponseMapper.dataOrNull(it)
            // Nothing is written when no draft is cached or transform returns null.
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
    override fun getItemsFlow(): d_2<Result2<DraftTelvaNor>> =
        cacheRepository.observe(DraftTelvaNor::class.java, DRAFT_KEY)
}
