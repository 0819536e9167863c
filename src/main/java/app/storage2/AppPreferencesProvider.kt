/*
 * Opens the private "app_preferences" shared preferences and wraps them in a PrefsKeyValueStore,
 * then in a KeyValueStore with the service locator.
 */
package app.storage2

import android.content.Context
import app.storage.KeyValueStore
import cache.CacheRepository
import cache.PrefsKeyValueStore
import di.LifecycleModule
import javax.inject.Provider
import services.ServiceLocator

/**
 * The app-level object store, kept in the "app_preferences" shared preferences.
 */
class AppPreferencesProvider(
    private val module: LifecycleModule,
    private val contextProvider: Provider<Context>,
    private val storageConfigProvider: Provider<ServiceLocator>
) : Provider<CacheRepository> {

    override fun get(): CacheRepository {
        val preferences = contextProvider.get().getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return KeyValueStore(storageConfigProvider.get(), PrefsKeyValueStore(preferences))
    }

    companion object {
        /**
         * Renaming this opens a different file, which leaves the values saved under the old name
         * unread.
         */
        const val NAME = "app_preferences"
    }
}
