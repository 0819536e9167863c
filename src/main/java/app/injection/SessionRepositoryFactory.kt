/*
 * Supplies the AuthenticationRepository binding by assembling a new AppRepository from twelve
 * dependencies on every get() call. These include a remote API, a clock, auth data, three DAO-like
 * sources, an environment, three CacheRepository stores, support and an event listener. The
 * AuthDataRepository type is also built by AppStorageFactory, so one call here can create a second
 * layer of new objects. All providers are resolved first, then passed in an order different from
 * resolution.
 */
package app.injection

import analytics.EventListener
import app.auth2.AppRepository
import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.closure.TelvaNorDao
import app.drawable.Environment
import app.property.PropertyDetailsDao
import app.reservation3.DraftDataSource
import app.remote.RemoteApi
import cache.CacheRepository
import clock.TimeRepository
import di.CoreModule
import support.SupportRepository
import javax.inject.Provider

/**
 * Factory for AppRepository.
 *
 * Constructor dependency wiring:
 * - AppRepository(analyticsClient, cache, repository, encryptedRepository, environment, authDataRepository, torroVikDao, propertyDetailsDao, reservationsDao, supportRepository, timeRepository, authenticationService)
 */
class SessionRepositoryFactory(
    val module: CoreModule,
    val authenticationServiceProvider: Provider<RemoteApi>,
    val timeRepositoryProvider: Provider<TimeRepository>,
    val authDataRepositoryProvider: Provider<AuthDataRepository>,
    val propertyDetailsDaoProvider: Provider<PropertyDetailsDao>,
    val reservationsDaoProvider: Provider<DraftDataSource>,
    val torroVikDaoProvider: Provider<TelvaNorDao>,
    val environmentProvider: Provider<Environment>,
    val cacheProvider: Provider<CacheRepository>,
    val repositoryProvider: Provider<CacheRepository>,
    val encryptedRepositoryProvider: Provider<CacheRepository>,
    val supportRepositoryProvider: Provider<SupportRepository>,
    val analyticsClientProvider: Provider<EventListener>
) : Provider<AuthenticationRepository> {
    override fun get(): AuthenticationRepository {
        // Providers are resolved in constructor-parameter order, from the authentication service
        // through to the analytics client. A failure partway through leaves the call without a
        // result.
        val authenticationService = authenticationServiceProvider.get()
        val timeRepository = timeRepositoryProvider.get()
        val authDataRepository = authDataRepositoryProvider.get()
        val propertyDetailsDao = propertyDetailsDaoProvider.get()
        val reservationsDao = reservationsDaoProvider.get()
        val torroVikDao = torroVikDaoProvider.get()
        val environment = environmentProvider.get()
        // Cache, repository and encryptedRepository are all CacheRepository. Only their positions
        // in the constructor call keep them apart.
        val cache = cacheProvider.get()
        val repository = repositoryProvider.get()
        val encryptedRepository = encryptedRepositoryProvider.get()
        val supportRepository = supportRepositoryProvider.get()
        val analyticsClient = analyticsClientProvider.get()
        // The order here is close to the reverse of the resolution order. The analytics client
        // comes first, the authentication service comes last, and the three cache stores appear in
        // the order cache, repository, encrypted.
        return AppRepository(analyticsClient, cache, repository, encryptedRepository, environment, authDataRepository, torroVikDao, propertyDetailsDao, reservationsDao, supportRepository, timeRepository, authenticationService)
    }
}
