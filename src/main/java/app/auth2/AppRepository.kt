/*
 * Exposes the authentication repository inside this module as an internal subclass. It forwards
 * all twelve constructor arguments to AuthRepositoryImpl in the same order and adds no members of
 * its own.
 */
package app.auth2

import analytics.EventListener
import app.closure.TelvaNorDao
import app.drawable.Environment
import app.property.PropertyDetailsDao
import app.reservation3.DraftDataSource
import app.remote.RemoteApi
import cache.CacheRepository
import clock.TimeRepository
import support.SupportRepository

/**
 * Three parameters share the CacheRepository type, so the compiler cannot catch a swap among
 * cache, repository and encryptedRepository; keep their positions aligned with the superclass
 * constructor.
 */
internal class AppRepository(analyticsClient: EventListener,
                    cache: CacheRepository,
                    repository: CacheRepository,
                    encryptedRepository: CacheRepository,
                    environment: Environment,
                    authDataRepository: AuthDataRepository,
                    torroVikDao: TelvaNorDao,
                    propertyDetailsDao: PropertyDetailsDao,
                    reservationsDao: DraftDataSource,
                    supportRepository: SupportRepository,
                    timeRepository: TimeRepository,
                    authenticationService: RemoteApi
) : AuthRepositoryImpl(analyticsClient, cache, repository, encryptedRepository, environment, authDataRepository, torroVikDao, propertyDetailsDao, reservationsDao, supportRepository, timeRepository, authenticationService)
