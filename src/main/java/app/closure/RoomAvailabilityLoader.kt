/*
 * Builds one availability entry per room for a search range, adding each room's status on the day
 * before and the day after that range. Three room queries run at once in the given scope: the
 * range itself and two one-day neighbours. Once all three finish, the rooms of the searched range
 * drive the output, and the neighbour results are looked up by room uuid.
 */
package app.closure

import app.util.date.addDays
import com.torvino.repository.property.model.PropertyRoom
import input.SearchCriteriaInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import model.RoomAvailabilityDetails
import result.Result

internal class RoomAvailabilityLoader(
    private val repository: TelvaNorServiceImpl,
    private val searchParams: SearchCriteriaInput,
) {
    /**
     * The three async children are started in the caller's scope, so they are bound to that
     * scope's lifetime and cancellation.
     */
    suspend fun load(scope: CoroutineScope): Result<List<RoomAvailabilityDetails>> {
        val currentResponse =
            scope.async {
                repository.roomService.fetchRooms(searchParams)
            }
        // Rooms of the day before the searched range
        val previousResponse =
            scope.async {
                // Both bounds are startDate minus one, so a search from day 10 to day 12 queries
                // day 9 alone.
                val previousDaySearchCriteria =
                    searchParams.copy(
                        startDate = addDays(-1, searchParams.startDate),
                        endDate = addDays(-1, searchParams.startDate),
                    )

                // All room type groups are flattened into one list of non-null rooms, so the later
                // lookup can find a room by uuid without knowing its type.
                when (val result = repository.roomService.fetchRooms(previousDaySearchCriteria)) {
                    is Result.Success ->
                        Result.Success(
                            result.value.roomTypeAvailabilities.map { it.rooms }.flatten().filterNotNull(),
                        )
                    is Result.Failure -> result
                }
            }
        // Rooms of the day after the searched range
        val nextResponse =
            scope.async {
                // Both bounds are endDate plus one, so a search from day 10 to day 12 queries day
                // 13 alone.
                val previousDaySearchCriteria =
                    searchParams.copy(
                        startDate = addDays(1, searchParams.endDate),
                        endDate = addDays(1, searchParams.endDate),
                    )

                when (val result = repository.roomService.fetchRooms(previousDaySearchCriteria)) {
                    is Result.Success ->
                        Result.Success(
                            result.value.roomTypeAvailabilities.map { it.rooms }.flatten().filterNotNull(),
                        )
                    is Result.Failure -> result
                }
            }

        // Each request was started before the first await, so awaiting in this order still lets
        // all three run at once.
        val response = currentResponse.await()
        val previousResponseData = previousResponse.await()
        // The list order below sets which failure wins: the current range first, then the previous
        // day, then the next day. A failed neighbour query replaces the whole result even when the
        // current query succeeded.
        val nextResponseData = nextResponse.await()

        // The first failure of the three requests is returned as it is
        return listOf(response, previousResponseData, nextResponseData)
            .filterIsInstance<Result.Failure>()
            .firstOrNull()
            ?: when (response) {
                is Result.Success ->
                    Result.Success(
                        response.value.roomTypeAvailabilities
                            .map { roomTypeAvailabilities ->
                                roomTypeAvailabilities.rooms
                                    .filterNotNull()
                                    .map { lhRoom ->
                                        val propertyRoom =
                                            PropertyRoom(
                                                uuid = lhRoom.uuid,
                                                name = lhRoom.number.orEmpty(),
                                                roomTypeId = roomTypeAvailabilities.uuid,
                                                roomTypeName = roomTypeAvailabilities.name.orEmpty(),
                                            )
                                        val availabilityStatus =
                                            lhRoom.availability.toAvailabilityStatus()
                                        // The first room with a matching uuid in the flattened
                                        // previous-day list is used. If none matches, a null
                                        // availability goes to toAvailabilityStatus, which then
                                        // decides the status.
                                        val previousAvailabilityStatus =
                                            previousResponseData.valueOrNull
                                                ?.firstOrNull { it.uuid == lhRoom.uuid }
                                                ?.availability
                                                .toAvailabilityStatus()
                                        // Same uuid lookup, against the next-day rooms.
                                        val nextAvailabilityStatus =
                                            nextResponseData.valueOrNull
                                                ?.firstOrNull { it.uuid == lhRoom.uuid }
                                                ?.availability
                                                .toAvailabilityStatus()

                                        // Entries follow the current response's order: room types
                                        // first, then the rooms inside each type.
                                        RoomAvailabilityDetails(
                                            room = propertyRoom,
                                            availability = availabilityStatus,
                                            previousAvailabilityStatus = previousAvailabilityStatus,
                                            nextAvailabilityStatus = nextAvailabilityStatus,
                                        )
                                    }
                            }.flatten(),
                    )
                is Result.Failure -> response
            }
    }
}
