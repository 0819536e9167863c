package settingscache

import app.storage.DefaultKeyValueStore
import cache.CacheRepository
import cache.ObservableCache
import di.LifecycleModule
import javax.inject.Provider
import services.ServiceLocator

/**
 * The in-memory object store for drafts and settings that last as long as the process.
 */
class SettingsCacheProvider(
    private val module: LifecycleModule,
    private val storageConfigProvider: Provider<ServiceLocator>
) : Provider<CacheRepository> {

    override fun get(): CacheRepository = DefaultKeyValueStore(storageConfigProvider.get(), ObservableCache())
}
