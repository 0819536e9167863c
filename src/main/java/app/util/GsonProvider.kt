package app.util

import cache.CacheRepository
import di.CoreModule
import environment.EnvironmentProvider
import environment.ResultLoader
import javax.inject.Provider

/**
 * The loader of the environment the app talks to, reading a stored one from the app store.
 */
class GsonProvider(
    private val module: CoreModule,
    private val objectRepositoryProvider: Provider<CacheRepository>
) : Provider<ResultLoader> {

    override fun get(): ResultLoader = EnvironmentProvider(objectRepositoryProvider.get())
}
