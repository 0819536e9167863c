/*
 * Builds the encrypted cache repository: get() creates or loads an AES-256-GCM master key, opens
 * the "user_secured" encrypted shared preferences with SIV-encrypted keys and GCM-encrypted
 * values, and wraps them in a SecureCache inside a SecureKeyValueStore.
 */
package app.storage2

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.storage.SecureKeyValueStore
import cache.CacheRepository
import cache.SecureCache
import di.LifecycleModule
import javax.inject.Provider
import services.ServiceLocator

/**
 * The encrypted object store (auth data, email), kept in the "user_secured" encrypted shared
 * preferences under a master key in the Android keystore.
 */
class EncryptedPreferencesProvider(
    private val module: LifecycleModule,
    private val contextProvider: Provider<Context>,
    private val storageConfigProvider: Provider<ServiceLocator>
) : Provider<CacheRepository> {

    override fun get(): CacheRepository {
        val context = contextProvider.get()
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // create is declared to return SharedPreferences, so the cast narrows it to
        // EncryptedSharedPreferences; SIV is deterministic, so the same key name always maps to
        // the same stored entry.
        val preferences = EncryptedSharedPreferences.create(
            context,
            NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
        return SecureKeyValueStore(storageConfigProvider.get(), SecureCache(preferences, context))
    }

    companion object {
        const val NAME = "user_secured"
    }
}
