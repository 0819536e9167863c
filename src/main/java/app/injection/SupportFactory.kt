package app.injection

import app.drafts.CartStateSource
import app.drafts.RoomDraftClosureStore
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for RoomDraftClosureStore.
 *
 * Constructor dependency wiring:
 * - RoomDraftClosureStore(cacheRepository)
 */
class SupportFactory(
    val module: CoreModule,
    val cacheRepositoryProvider: Provider<CacheRepository>
) : Provider<CartStateSource> {
    /**
     * Builds a fresh RoomDraftClosureStore per call over the provided CacheRepository.
     */
    override fun get(): CartStateSource {
        val cacheRepository = cacheRepositoryProvider.get()
        return RoomDraftClosureStore(cacheRepository)
    }
}
