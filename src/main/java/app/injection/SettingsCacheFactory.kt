package app.injection

import app.refund2.DraftRefundRepository
import app.refund2.RefundDraftStore
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for RefundDraftStore.
 *
 * Constructor dependency wiring:
 * - RefundDraftStore(cacheRepository)
 */
class SettingsCacheFactory(
    val module: CoreModule,
    val cacheRepositoryProvider: Provider<CacheRepository>
) : Provider<DraftRefundRepository> {
    /**
     * Builds a fresh RefundDraftStore per call over the provided CacheRepository.
     */
    override fun get(): DraftRefundRepository {
        val cacheRepository = cacheRepositoryProvider.get()
        return RefundDraftStore(cacheRepository)
    }
}
