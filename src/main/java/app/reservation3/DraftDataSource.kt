package app.reservation3

import app.draft2.DraftReservation
import app.reservation.model.Reservation
import bm.p0_2
import cache.Resource
import java.util.ArrayList
import java.util.Date

interface DraftDataSource {
    suspend fun fetchSearchResults(): Result<SearchResponse>
    suspend fun saveSelection(selection: Reservation): Result<DraftReservation>
    /**
     * The observe methods do not suspend and return a p0_2 stream. One-shot calls suspend and wrap
     * outcomes in Result or Resource.
     */
    fun observeAvailability(propertyId: String, start: Date, end: Date): p0_2<Result<List<AvailabilityResponse>>>
    suspend fun fetchRoomDetails(ids: ArrayList<String>): Result<List<RoomResponse>>
    suspend fun fetchDraft(): Resource<Reservation?>
    fun observeByKey(key: String): p0_2<Resource<Reservation?>>
}
