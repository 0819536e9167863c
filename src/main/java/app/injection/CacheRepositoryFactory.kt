package app.injection

import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Hands out the store it is given as the app's general cache.
 */
class CacheRepositoryFactory(
    val module: CoreModule,
    val cacheProvider: Provider<CacheRepository>,
) : Provider<CacheRepository> {
    override fun get(): CacheRepository = cacheProvider.get()
}
