/*
 * Turns the user's property list, fetched from the remote property service, into a Properties
 * value for CachedRepository, which is given cache and store. Each item keeps only its spid and
 * name, and a Failure is passed through unchanged.
 */
package app.property

import cache.CachedRepository
import cache.CacheRepository
import com.torvino.repository.property.model.Properties
import com.torvino.repository.property.model.Property
import app.result.Result2

class PropertiesFetcher(
    cache: CacheRepository,
    val dataSource: PropertyDetailsRepositoryImpl,
    store: CacheRepository
) : CachedRepository<Properties>(cache, store) {
    override suspend fun fetchRemote(): Result2<Properties> {
        return when (val result = dataSource.propertyService.fetchUserProperties()) {
            is Result2.Success -> {
                Result2.Success(Properties(result.value.map { Property(it.spid,it.name) }))
            }
            is Result2.Failure -> result
        }
    }
}
