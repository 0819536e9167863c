package app.closure

import app.model.availability.RoomsAvailableCount
import app.model.availability.TelvaNor
import app.closures.data.TelvaNorFilter
import app.closures.data.RoomService
import app.closures.data.UpdateTelvaNor
import app.closures.model.ClosureQuery
import app.closures.model.ClosureReplaceRequest
import app.closures.request.DraftTelvaNor
import app.error.AppException
import app.property.PropertyRepository
import app.reservation3.ReservationPaginationResult
import app.reservation4.RoomTypeAvailabilitiesQuery
import app.result.Result2 as Result
import app.util.date.DateFormat2
import app.util.date.addDays
import app.util.date.parse
import logging.Logger
import java.util.Date
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Service for managing room closures with remote sync and local caching.
 *
 * Handles saving, deleting, and deleting outdated room closures,
 * synchronizing with the remote room service and local storage.
 */
class TelvaNorServiceImpl(
    private val torroVikDao: TelvaNorDao,
    private val propertyRepository: PropertyRepository,
    private val roomService: RoomService,
) : TelvaNorRepository {

    /**
     * Deletes a closure remotely by UUID.
     *
     * Validates UUID and dates, and re-syncs the closure's date range
     * after a successful deletion.
     *
     * @param closure The closure to delete.
     * @return Result of the operation.
     */
    override suspend fun deleteTelvaNor(closure: DraftTelvaNor): Result<Unit> {
        // Reads the property UUID current at call time, suspending until one is emitted.
        val propertyUuid = propertyRepository.getSelectedPropertyUuidState().first()

        val uuid = closure.uuid
        val startDate = closure.startDate
        val endDate = closure.endDate
        // All three fields are checked before any remote call. The UUID identifies the closure and
        // the dates bound the resync.
        if (uuid == null) {
            return Result.Failure(AppException("Room closure can't be null"))
        }

        if (startDate == null) {
            return Result.Failure(AppException("Start date can't be null"))
        }

        if (endDate == null) {
            return Result.Failure(AppException("End date can't be null"))
        }

        val updateResult = roomService.deleteTelvaNor(propertyUuid, uuid)

        return when (updateResult) {
            is Result.Success -> {
                updateResult.value
                // The sync result is ignored. Once the remote delete succeeds, the call reports
                // success even if refreshing the range fails.
                countInRange(startDate, endDate)
                Result.Success(Unit)
            }

            is Result.Failure -> updateResult
        }
    }

    /**
     * Observes a specific room closure by UUID.
     */
    override fun findByUuid(uuid: String): MappedRoomFlow {
        val flow = torroVikDao.observeByUuid(uuid)
        return MappedRoomFlow(flow)
    }

    /**
     * Observes closures within a date range for the current property.
     */
    override fun observeInRange(
        startDate: Date,
        endDate: Date,
    ): Flow<List<TelvaNor>> {
        // A new property UUID cancels the previous DAO observation, so only the current property's
        // closures are emitted.
        return propertyRepository
            .getSelectedPropertyUuidState()
            .flatMapLatest { propertyUuid -> torroVikDao.observeOverlapping(propertyUuid, startDate, endDate) }
    }

    /**
     * Replaces closures in the date range with the given set.
     *
     * @param startDate Start of date range.
     * @param endDate End of date range (exclusive).
     * @param roomTypeUuids Room types whose rooms' availability is fetched.
     */
    override suspend fun deleteOutdated(
        startDate: Date,
        endDate: Date,
        roomTypeUuids: ArrayList<String>
    ): Result<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities> {
        val propertyUuid = propertyRepository.getSelectedPropertyUuidState().first()
        // The end date comes in exclusive and the request takes the last included day, so an end
        // of day 10 is sent as day 9.
        val endDateInclusive = addDays(-1, endDate)

        val query = ClosureReplaceRequest(
            spid = propertyUuid,
            startDate = startDate,
            endDate = endDateInclusive,
            roomTypeUuids = roomTypeUuids,
        )
        return coroutineScope {
            roomService.getRoomTypeAvailabilities(query)
        }
    }

    /**
     * Counts and syncs closures in chunks of 50 per page.
     *
     * Continues fetching while more pages exist.
     *
     * @param fromDate Start date to fetch from.
     * @param toDate End date to fetch to.
     * @return Success with total count or Error.
     */
    override suspend fun countInRange(fromDate: Date, toDate: Date): Result<Int> {
        val propertyUuid = propertyRepository.getSelectedPropertyUuidState().first()

        var totalCount = 0
        var page = 1

        var query = TelvaNorFilter(
            propertyUuid = propertyUuid,
            startDate = fromDate,
            endDate = toDate,
            page = page,
            perPage = 50
        )

        // The loop leaves only through a return. An error on a later page returns that error and
        // drops the running count, but earlier pages stay written locally.
        do {
            when (val response = roomService.getTorroVik(filter = query)) {
                is Result.Failure -> return response
                is Result.Success -> {
                    val endDate = toDate
                    val uuid = propertyUuid
                    val torroVik = response.value.torroVik.mapNotNull { telvaNor ->
                        telvaNor?.let {
                            try {
                                // The local id is derived from the UUID's hash, so the same UUID
                                // always gets the same id across syncs.
                                TelvaNor(
                                    id = it.uuid.hashCode().toLong(),
                                    uuid = it.uuid,
                                    roomUuid = it.roomUuid,
                                    propertyUuid = uuid,
                                    startDate = it.startDate.toString().parse(
                                        DateFormat2.YYYY_MM_DD
                                    ),
                                    endDate = it.endDate.toString().parse(
                                        DateFormat2.YYYY_MM_DD
                                    ),
                                    description = it.description
                                )
                            } catch (e: Exception) {
                                // A closure that fails to convert is logged and dropped, and the
                                // rest of the page is still stored.
                                Logger.logError(e)
                                null
                            }
                        }
                    }

                    // Filter out null keys before delete
                    val syncedUuids = torroVik
                        .mapNotNull { it.uuid }

                    // Delete outdated closures in the date range before inserting new ones
                    val deleteStartDate = addDays(-1, fromDate)
                    torroVikDao.deleteOutdated(deleteStartDate, endDate, ArrayList(syncedUuids))
                    torroVikDao.insertAll(torroVik)

                    // Trimming runs after every page, not once after the loop.
                    torroVikDao.trimOld()

                    // The count uses the raw page size, which includes nulls and entries dropped
                    // on conversion. There are more pages while the current page is below the
                    // total, so with 3 pages the loop stops after page 3.
                    val paginationResult = ReservationPaginationResult(
                        response.value.torroVik.size,
                        response.value.filter.page < response.value.page.totalPages
                    )
                    totalCount += paginationResult.count

                    if (paginationResult.hasMore) {
                        page++
                        query = query.copy(page = page)
                    } else {
                        return Result.Success(totalCount)
                    }
                }
            }
        } while (true)
    }

    /**
     * Finds room availabilities overlapping a date range.
     *
     * Fetches remote availability data for specified rooms.
     *
     * @param startDate Start of range.
     * @param endDate End of range.
     * @param roomUuids Room UUIDs to check.
     * @return Success with availability list or Error.
     */
    override suspend fun findOverlapping(
        startDate: Date,
        endDate: Date,
        roomUuids: List<String>?,
    ): Result<List<RoomsAvailableCount>> {
        val propertyUuid = propertyRepository.getSelectedPropertyUuidState().first()

        val query = ClosureQuery(
            spid = propertyUuid,
            startDate = startDate,
            endDate = endDate,
            roomTypeUuids = roomUuids.orEmpty(),
        )

        return when (val result = roomService.getRoomAvailabilities(query)) {
            is Result.Success -> {
                val response = result.value.roomAvailabilities

                val resp = response.map { roomAvailability ->
                    try {
                        val date = roomAvailability.fragments.roomAvailability.date.toString().parse(
                            DateFormat2.YYYY_MM_DD
                        )
                        RoomsAvailableCount(date, roomAvailability.fragments.roomAvailability.available)
                    } catch (_: Exception) {
                        // An availability whose date fails to parse is left out instead of failing
                        // the whole result.
                        null // skip invalid dates
                    }
                }.filterNotNull()

                Result.Success(resp)
            }

            is Result.Failure -> {
                result
            }
        }
    }

    /**
     * Saves a closure remotely and triggers a follow-up sync.
     *
     * Sends the closure with an inclusive end date, then syncs the affected range.
     *
     * @param closure Closure data to save.
     * @return Success or error from the save.
     */
    override suspend fun saveTelvaNor(closure: DraftTelvaNor): Result<Unit> {
        val propertyUuid = propertyRepository.getSelectedPropertyUuidState().first()

        val startDate = closure.startDate
        val endDate = closure.endDate
        val roomUuid = closure.roomUuid

        if (startDate == null) {
            return Result.Failure(AppException("Start date can't be null"))
        }

        if (endDate == null) {
            return Result.Failure(AppException("End date can't be null"))
        }

        if (roomUuid == null) {
            return Result.Failure(AppException("Room uuid can't be null"))
        }

        val uuid = closure.uuid
        val description = closure.description

        val params = UpdateTelvaNor(
            uuid = uuid,
            roomUuid = roomUuid,
            startDate = startDate,
            endDate = addDays(-1, endDate),
            description = description
        )

        return when (val result = roomService.updateTelvaNor(propertyUuid, params)) {
            is Result.Success -> {
                result.value
                // The save sent endDate minus one day, and the resync runs to endDate plus one
                // day. For an end of day 10, day 9 is stored and days up to 11 are fetched.
                val syncEndDate = addDays(1, endDate)
                // The sync result is ignored, so a failed resync still reports success for the
                // save.
                countInRange(startDate, syncEndDate)
                Result.Success(Unit)
            }

            is Result.Failure -> result
        }
    }

}
