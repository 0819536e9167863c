/*
 * Supplies the ReservationPager binding. Each get() call builds a new ReservationDraftRepository
 * from a cache repository, a TelvaNorRepository and a property repository, all resolved from their
 * providers per call.
 */
package app.injection

import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.reservation3.ReservationDraftRepository
import app.reservation3.ReservationPager
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for ReservationDraftRepository.
 *
 * Constructor dependency wiring:
 * - ReservationDraftRepository(cacheRepository, roomRepository, propertyRepository)
 */
class PropertyRoomFactory(
    val module: CoreModule,
    val cacheRepositoryProvider: Provider<CacheRepository>,
    val roomRepositoryProvider: Provider<TelvaNorRepository>,
    val propertyRepositoryProvider: Provider<PropertyRepository>
) : Provider<ReservationPager> {
    override fun get(): ReservationPager {
        val cacheRepository = cacheRepositoryProvider.get()
        val roomRepository = roomRepositoryProvider.get()
        val propertyRepository = propertyRepositoryProvider.get()
        // The concrete ReservationDraftRepository is returned as ReservationPager. The arguments
        // follow the resolution order above.
        return ReservationDraftRepository(cacheRepository, roomRepository, propertyRepository)
    }
}
