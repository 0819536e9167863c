/*
 * Supplies the PropertyRepository binding. Each get() call resolves two CacheRepository providers,
 * a PropertyService and a PropertyDetailsDao, then builds a new PropertyDetailsRepositoryImpl from
 * them.
 */
package app.injection

import app.property.PropertyDetailsDao
import app.property.PropertyDetailsRepositoryImpl
import app.property.PropertyRepository
import cache.CacheRepository
import di.CoreModule
import app.service.PropertyService
import javax.inject.Provider

/**
 * Factory for PropertyDetailsRepositoryImpl.
 *
 * Constructor dependency wiring:
 * - PropertyDetailsRepositoryImpl(cacheRepository, storageRepository, propertyDetailsDao, propertyService)
 */
class PropertyDetailsFactory(
    val module: CoreModule,
    val storageRepositoryProvider: Provider<CacheRepository>,
    val cacheRepositoryProvider: Provider<CacheRepository>,
    val propertyServiceProvider: Provider<PropertyService>,
    val propertyDetailsDaoProvider: Provider<PropertyDetailsDao>
) : Provider<PropertyRepository> {
    override fun get(): PropertyRepository {
        val storageRepository = storageRepositoryProvider.get()
        val cacheRepository = cacheRepositoryProvider.get()
        val propertyService = propertyServiceProvider.get()
        val propertyDetailsDao = propertyDetailsDaoProvider.get()
        // The storage repository is resolved first but passed second, after the cache repository.
        // Both have the same type, so putting them in the wrong order would compile unnoticed.
        return PropertyDetailsRepositoryImpl(cacheRepository, storageRepository, propertyDetailsDao, propertyService)
    }
}
