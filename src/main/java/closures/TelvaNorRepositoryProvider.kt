package closures

import app.closure.TelvaNorDao
import app.closure.TelvaNorRepository
import app.closure.TelvaNorServiceImpl
import app.closures.data.RoomService
import app.property.PropertyRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Builds the room closures repository over the closures DAO, the property repository and the
 * closures remote.
 */
class TelvaNorRepositoryProvider(
    private val module: CoreModule,
    private val roomServiceProvider: Provider<RoomService>,
    private val propertyRepositoryProvider: Provider<PropertyRepository>,
    private val torroVikDaoProvider: Provider<TelvaNorDao>
) : Provider<TelvaNorRepository> {

    override fun get(): TelvaNorRepository =
        TelvaNorServiceImpl(torroVikDaoProvider.get(), propertyRepositoryProvider.get(), roomServiceProvider.get())
}
