package app.injection

import app.payment.data.PaymentDraftRepository
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for PaymentDraftRepository.
 *
 * Constructor dependency wiring:
 * - PaymentDraftRepository(cacheRepository)
 */
class CacheServiceFactory(
    val module: CoreModule,
    val cacheRepositoryProvider: Provider<CacheRepository>
) : Provider<Any> {
    /**
     * Builds a fresh PaymentDraftRepository per call over the provided CacheRepository, returned
     * as Any.
     */
    override fun get(): Any {
        val cacheRepository = cacheRepositoryProvider.get()
        return PaymentDraftRepository(cacheRepository)
    }
}
