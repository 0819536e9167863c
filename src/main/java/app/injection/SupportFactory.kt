package app.injection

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
) : Provider<Any> {
    /**
     * Builds a fresh RoomDraftClosureStore per call over the provided CacheRepository, returned as
     * Any.
     */
    override fun get(): Any {
        val cacheRepository = cacheRepositoryProvider.get()
        return RoomDraftClosureStore(cacheRepository)
    }
}
