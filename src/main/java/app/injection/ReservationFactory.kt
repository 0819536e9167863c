/*
 * Supplies the ReservationRepository binding. Each get() call resolves a ReservationRemote, a
 * DraftDataSource and a PropertyRepository, then builds a new ReservationServiceImpl from them.
 */
package app.injection

import app.property.PropertyRepository
import app.remote2.ReservationRemote
import app.reservation3.DraftDataSource
import app.reservation3.ReservationRepository
import app.reservation3.ReservationServiceImpl
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for ReservationServiceImpl.
 *
 * Constructor dependency wiring:
 * - ReservationServiceImpl(propertyRepository, reservationsDao, reservationService)
 */
class ReservationFactory(
    val module: CoreModule,
    val reservationServiceProvider: Provider<ReservationRemote>,
    val reservationsDaoProvider: Provider<DraftDataSource>,
    val propertyRepositoryProvider: Provider<PropertyRepository>
) : Provider<ReservationRepository> {
    override fun get(): ReservationRepository {
        val reservationService = reservationServiceProvider.get()
        val reservationsDao = reservationsDaoProvider.get()
        val propertyRepository = propertyRepositoryProvider.get()
        // The constructor takes these three in reverse of the order they were resolved. The
        // property repository comes first and the remote comes last.
        return ReservationServiceImpl(propertyRepository, reservationsDao, reservationService)
    }
}
