/*
 * Supplies the DarkModePreferencesRepository binding. Each get() call builds a new DarkModeSetting
 * from a cache repository and the Resources of the provided Context.
 */
package app.injection

import app.darkmode.DarkModePreferencesRepository
import android.content.Context
import app.darkmode.DarkModeSetting
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for DarkModeSetting.
 *
 * Constructor dependency wiring:
 * - DarkModeSetting(repository, resources)
 */
class ResourceProviderFactory(
    val module: CoreModule,
    val repositoryProvider: Provider<CacheRepository>,
    val contextProvider: Provider<Context>
) : Provider<DarkModePreferencesRepository> {
    override fun get(): DarkModePreferencesRepository {
        val repository = repositoryProvider.get()
        val context = contextProvider.get()
        // Only the Resources object is passed on. DarkModeSetting never receives the Context
        // itself.
        val resources = context.resources
        return DarkModeSetting(repository, resources)
    }
}
