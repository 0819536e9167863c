package app.injection

import app.payment.data.DraftPaymentRepository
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
) : Provider<DraftPaymentRepository> {
    /**
     * Builds a fresh PaymentDraftRepository per call over the provided CacheRepository.
     */
    override fun get(): DraftPaymentRepository {
        val cacheRepository = cacheRepositoryProvider.get()
        return PaymentDraftRepository(cacheRepository)
    }
}
