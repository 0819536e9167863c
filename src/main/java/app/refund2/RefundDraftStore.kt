/*
 * Keeps one refund draft in the cache under a fixed key: saving replaces it, clearing removes it,
 * and updating reads the current draft from draftFlow before writing it back.
 */
package app.refund2

import cache.CacheRepository
import cache.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import payment3.DraftRefund
import cache.dataOrNull

class RefundDraftStore(
    private val cacheRepository: CacheRepository
) : DraftRefundRepository {
    // Applies the update to the stored draft, if there is one, and saves the result unless it is null
    override suspend fun updateDraft(update: (DraftRefund?) -> DraftRefund?) {
        // Only the first emission is read; if there is none, or it yields no data, the update is
        // skipped, so update never receives null here.
        val current = draftFlow().firstOrNull()?.dataOrNull() ?: return
        val updated = update(current)
        // A null from update leaves the stored draft as it is rather than clearing it.
        if (updated == null) {
            return
        }
        saveDraft(updated)
    }

    override fun draftFlow(): Flow<Result2<DraftRefund>> {
        return cacheRepository.observe(DraftRefund::class.java, key = KEY)
    }

    override suspend fun clearDraft() {
        cacheRepository.remove(key = KEY)
    }

    override suspend fun saveDraft(draft: DraftRefund) {
        cacheRepository.put(draft, key = KEY)
    }

    companion object {
        private const val KEY = "refund.draft"
    }
}
