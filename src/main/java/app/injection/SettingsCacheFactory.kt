package app.injection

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
) : Provider<Any> {
    /**
     * Builds a fresh RefundDraftStore per call over the provided CacheRepository, returned as Any.
     */
    override fun get(): Any {
        val cacheRepository = cacheRepositoryProvider.get()
        return RefundDraftStore(cacheRepository)
    }
}
