/*
 * Reads come in two kinds. Flow members stream values, some wrapped in the cache layer's Result2,
 * imported as CacheResult. Suspend members complete once, and the fetches return the app's
 * separate Result2, so callers must not mix the two result types.
 */
package app.property

import app.property2.PropertyDetails
import app.result.Result2
import cache.Result2 as CacheResult
import com.torvino.repository.property.model.Properties
import com.torvino.repository.property.model.Property
import kotlinx.coroutines.flow.Flow

/**
 * The user's properties, the selected one, and the stored details of each.
 */
interface PropertyRepository {
    fun observeSelectedPropertyUuid(): Flow<CacheResult<Property>>

    /**
     * Unlike observeSelectedPropertyUuid, this emits bare strings with no result wrapper.
     */
    fun getSelectedPropertyUuidState(): Flow<String>

    fun observeSelectedProperty(): Flow<PropertyDetails?>

    fun observeProperty(propertyId: String): Flow<PropertyDetails?>

    fun observeProperties(): Flow<CacheResult<Properties>>

    fun getCachedProperties(): List<Property>

    suspend fun fetchPropertyList(): Result2<Properties>

    suspend fun fetchSelectedProperty(): Result2<PropertyDetails>

    suspend fun saveSelectedPropertyId(spid: String)
}
