package app.payment.data

import cache.Result2
import kotlinx.coroutines.flow.Flow
import payment3.DraftPayment

/**
 * The payment being drafted: one at a time.
 */
interface DraftPaymentRepository {
    suspend fun saveDraft(draftPayment: DraftPayment)

    fun draftSource(): Flow<Result2<DraftPayment>>

    suspend fun clearDraft()

    /**
     * Saves what [update] makes of the current draft; nothing when there is no draft or it
     * returns null.
     */
    suspend fun updateDraft(update: (DraftPayment) -> DraftPayment?)

    /**
     * [updateDraft] as its callers name it, with the update written on the draft itself.
     */
    suspend fun updateDraftPayment(update: DraftPayment.() -> DraftPayment?) = updateDraft(update)
}
