/*
 * TelvaNor storage: lookups by uuid or by property and overlapping dates return Flows, while
 * inserts and deletions are suspend calls that must run inside a coroutine.
 */
package app.closure

import app.model.availability.TelvaNor
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface TelvaNorDao {
    fun observeByUuid(uuid: String): Flow<TelvaNor?>

    fun observeOverlapping(propertyUuid: String?, from: Date?, to: Date?): Flow<List<TelvaNor>>

    suspend fun insertAll(closures: List<TelvaNor>)

    suspend fun deleteAll()

    suspend fun trimOld()

    suspend fun deleteOutdated(from: Date?, to: Date?, uuids: ArrayList<String>)
}
