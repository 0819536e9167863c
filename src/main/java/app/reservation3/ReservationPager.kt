package app.reservation3

import app.draft2.DraftReservation
import app.result.Result2
import cache.Result2 as CacheResult
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The reservation being drafted, and the availability of each room type for it.
 */
interface ReservationPager {
    suspend fun insertReservation(draft: DraftReservation)

    suspend fun updateAll(update: (DraftReservation) -> DraftReservation?)

    /**
     * [updateAll] as its callers name it, with the update written on the draft itself.
     */
    suspend fun updateDraftReservation(update: DraftReservation.() -> DraftReservation?) = updateAll(update)

    fun observeReservations(): Flow<CacheResult<DraftReservation>>

    /**
     * Without excludeDraftId no draft room is left out, and without includeDraftRooms the rooms
     * other drafts hold count as booked.
     */
    suspend fun getReservationPage(
        startDate: Date,
        endDate: Date,
        excludeDraftId: Long? = null,
        includeDraftRooms: Boolean = false,
    ): Result2<List<RoomTypeAvailability>>

    suspend fun refresh()
}
