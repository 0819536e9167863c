package app.refund2

import cache.Result2
import kotlinx.coroutines.flow.Flow
import payment3.DraftRefund

/**
 * The refund being drafted: one at a time.
 */
interface DraftRefundRepository {
    /**
     * Saves what [update] makes of the current draft; nothing when there is no draft or it
     * returns null.
     */
    suspend fun updateDraft(update: (DraftRefund?) -> DraftRefund?)

    fun draftFlow(): Flow<Result2<DraftRefund>>

    suspend fun clearDraft()

    suspend fun saveDraft(draft: DraftRefund)
}
