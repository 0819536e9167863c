/*
 * Opens the private "user_preferences" shared preferences and wraps them in a PrefsKeyValueStore,
 * then in a KeyValueStore with the service locator; only the file name differs from
 * AppPreferencesProvider.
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
 * The signed-in user's object store, kept in the "user_preferences" shared preferences.
 */
class UserPreferencesProvider(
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
         * This file is separate from app_preferences, so the two stores never share keys.
         */
        const val NAME = "user_preferences"
    }
}
