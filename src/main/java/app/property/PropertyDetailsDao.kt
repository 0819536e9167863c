package app.property

import app.property2.PropertyDetails
import kotlinx.coroutines.flow.Flow

/**
 * The property_details table: one row per property, keyed by spid.
 */
interface PropertyDetailsDao {
    suspend fun insert(propertyDetails: PropertyDetails): Any

    fun getAll(): ArrayList<PropertyDetails>

    fun observeBySpid(spid: String?): Flow<PropertyDetails?>

    suspend fun deleteAll(): Any
}
