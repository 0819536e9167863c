/*
 * Declares the contract only: the two non-suspending members return a stream a caller collects,
 * and each suspending member returns one Result2 outcome.
 */
package app.closure

import app.closures.request.DraftTelvaNor
import app.model.availability.RoomsAvailableCount
import app.model.availability.TelvaNor
import app.reservation4.RoomTypeAvailabilitiesQuery
import app.result.Result2
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Room closures: observed from the local table, synced from and written to the remote; most
 * outcomes are wrapped in Result2.
 */
interface TelvaNorRepository {
    fun observeInRange(startDate: Date, endDate: Date): Flow<List<TelvaNor>>

    suspend fun findOverlapping(startDate: Date, endDate: Date, roomUuids: List<String>?): Result2<List<RoomsAvailableCount>>

    suspend fun countInRange(fromDate: Date, toDate: Date): Result2<Int>

    fun findByUuid(uuid: String): MappedRoomFlow

    /**
     * Answers with the remote room type availability response, not a count of deleted closures.
     */
    suspend fun deleteOutdated(
        startDate: Date,
        endDate: Date,
        roomTypeUuids: ArrayList<String>
    ): Result2<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>

    /**
     * Both take the whole draft and report only success or failure, as Result2<Unit>.
     */
    suspend fun deleteTelvaNor(closure: DraftTelvaNor): Result2<Unit>

    suspend fun saveTelvaNor(closure: DraftTelvaNor): Result2<Unit>
}
