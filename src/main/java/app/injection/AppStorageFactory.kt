/*
 * Supplies the AuthDataRepository binding. Each get() call resolves two CacheRepository providers
 * and passes them into a new AuthDataRepositoryImpl. The factory keeps no state beyond the
 * providers it was given, so any sharing of the two repositories depends on how those providers
 * are scoped.
 */
package app.injection

import app.auth2.AuthDataRepository
import app.auth2.AuthDataRepositoryImpl
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for AuthDataRepositoryImpl.
 *
 * Constructor dependency wiring:
 * - AuthDataRepositoryImpl(appLevelStorageRepository, encryptedRepository)
 */
class AppStorageFactory(
    val module: CoreModule,
    val appLevelStorageRepositoryProvider: Provider<CacheRepository>,
    val encryptedRepositoryProvider: Provider<CacheRepository>
) : Provider<AuthDataRepository> {
    /**
     * Builds a new instance per call.
     */
    override fun get(): AuthDataRepository {
        val appLevelStorageRepository = appLevelStorageRepositoryProvider.get()
        val encryptedRepository = encryptedRepositoryProvider.get()
        // Both arguments are CacheRepository, so swapping them would still compile. The order here
        // is the only thing that keeps the app-level store and the encrypted store apart.
        return AuthDataRepositoryImpl(appLevelStorageRepository, encryptedRepository)
    }
}
