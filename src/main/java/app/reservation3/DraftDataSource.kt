package app.reservation3

import app.reservation.model.Reservation
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.Date

interface DraftDataSource {
    suspend fun fetchSearchResults()
    suspend fun saveSelection(selection: Reservation)
    /**
     * The observe methods do not suspend and return a Flow. One-shot calls suspend and write the
     * reservation table.
     */
    fun observeAvailability(propertyId: String?, start: Date?, end: Date?): Flow<List<Reservation>>
    suspend fun fetchRoomDetails(ids: ArrayList<Reservation>)
    suspend fun fetchDraft()
    fun observeByKey(key: String?): Flow<Reservation?>
}
