/*
 * Keeps a single draft payment in the cache under one fixed key. Saving writes to that key, the
 * source flow observes it, clearing removes it, and an update reads the first value emitted before
 * saving the changed draft.
 */
package app.payment.data

import cache.CacheRepository
import cache.Result2
import cache.dataOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import payment3.DraftPayment

class PaymentDraftRepository(private val cache: CacheRepository) : DraftPaymentRepository {

    private val draftPayment = "payment.draft"

    override suspend fun saveDraft(draftPayment: DraftPayment) {
        cache.put(draftPayment, this.draftPayment)
    }

    @Suppress("UNCHECKED_CAST")
    override fun draftSource(): Flow<Result2<DraftPayment>> {
        return cache.observe(DraftPayment::class.java, this.draftPayment) as Flow<Result2<DraftPayment>>
    }

    override suspend fun clearDraft() {
        cache.remove(draftPayment)
    }

    override suspend fun updateDraft(update: (DraftPayment) -> DraftPayment?) {
        // Nothing is saved if the flow emits nothing, if dataOrNull gives null, or if the update
        // lambda returns null.
        draftSource().firstOrNull()?.dataOrNull()?.let { currentDraft ->
            update(currentDraft)?.let { updatedDraft ->
                saveDraft(updatedDraft)
            }
        }
    }
}
