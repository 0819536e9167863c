/*
 * Keeps one draft reservation under a single cache key and computes availability per room type for
 * a date range. Observe, insert, refresh and updateAll all read or write that same key.
 * getReservationPage takes the first cached draft and the selected property's room types, asks the
 * room repository for availabilities of those types, then tallies the rooms of each type into a
 * RoomTypeAvailability. Rooms already held by the draft count as booked unless includeDraftRooms
 * is set.
 */
package app.reservation3

import app.closure.TelvaNorRepository
import app.draft2.DraftReservation
import app.error.AppException
import app.property.PropertyRepository
import app.filter.AvailabilityStatus
import app.result.Result2 as DataResult
import cache.CacheRepository
import cache.Result2 as Resource
import cache.dataOrNull
import com.torvino.repository.property.model.PropertyRoom
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class ReservationDraftRepository(
    private val cacheRepository: CacheRepository,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
) : ReservationPager {
    override fun observeReservations(): Flow<Resource<DraftReservation>> {
        return cacheRepository.observe(DraftReservation::class.java, "reservation.draft")
    }

    /**
     * Refresh only removes the cached draft; it loads nothing new in its place.
     */
    override suspend fun refresh() {
        cacheRepository.remove("reservation.draft")
    }

    override suspend fun insertReservation(draft: DraftReservation) {
        cacheRepository.put(draft, "reservation.draft")
    }

    /**
     * Only the first cached value is read. If there is no draft, or update returns null, nothing
     * is written and the stored draft stays as it was.
     */
    override suspend fun updateAll(update: (DraftReservation) -> DraftReservation?) {
        observeReservations().firstOrNull()?.dataOrNull()?.let {
            update(it)?.let { insertReservation(it) }
        }
    }

    override suspend fun getReservationPage(
        startDate: Date,
        endDate: Date,
        excludeDraftId: Long?,
        includeDraftRooms: Boolean,
    ): DataResult<List<RoomTypeAvailability>> {
        val draftReservation = observeReservations().firstOrNull()?.dataOrNull()
        // Only draft rooms with a room uuid count, and the room whose id equals excludeDraftId is
        // dropped. A null excludeDraftId therefore drops only rooms whose id is null.
        val rooms = draftReservation?.rooms?.filter { it.roomUuid != null }
            ?.filter { it.id != excludeDraftId }

        // Only a missing draft fails here. A draft whose rooms are all filtered out gives an empty
        // list, and the method goes on with no ignored rooms.
        if (rooms == null) {
            return DataResult.Failure(AppException("No draft room found"))
        }

        val ignoredRoomUuids = rooms.map { it.roomUuid }

        // Room types with no rooms are skipped, so they never appear in the result.
        val roomTypes = propertyRepository.observeSelectedProperty().firstOrNull()
            ?.roomTypes
            ?.filter { it.rooms.isNotEmpty() }
            ?: return DataResult.Failure(AppException("No room types found"))

        // A failure from this call is returned unchanged by the when below.
        val result = roomRepository.deleteOutdated(
            startDate = startDate,
            endDate = endDate,
            roomTypeUuids = ArrayList(roomTypes.map { it.uuid }),
        )

        return when (result) {
            is DataResult.Success -> DataResult.Success(
                roomTypes.map { roomType ->
                    val availableRooms = ArrayList<PropertyRoom>()
                    var partiallyBookedRooms = 0
                    var fullyBookedRooms = 0

                    // Availability entries are matched to the room type by uuid. If several
                    // entries match, their rooms are merged into one list.
                    result.value.roomTypeAvailabilities.filter { it.uuid == roomType.uuid }.flatMap { it.rooms }
                        .forEach { roomAvailability ->
                            when (roomAvailability.availability) {
                                AvailabilityStatus.NOT_AVAILABLE -> {
                                    fullyBookedRooms++
                                }

                                AvailabilityStatus.PARTIALLY_AVAILABLE -> {
                                    partiallyBookedRooms++
                                }

                                AvailabilityStatus.FULLY_AVAILABLE -> {
                                    // Rooms already held by other drafts count as booked unless drafts are included
                                    if (!includeDraftRooms && roomAvailability.uuid in ignoredRoomUuids) {
                                        fullyBookedRooms++
                                    } else {
                                        // A fully available uuid that matches none of the type's
                                        // rooms is counted nowhere, so it is left out of the
                                        // total.
                                        roomType.rooms
                                            .firstOrNull { room ->
                                                room.uuid == roomAvailability.uuid
                                            }?.let {
                                                availableRooms.add(it)
                                            }
                                    }
                                }

                                // A status this app does not know is counted nowhere.
                                AvailabilityStatus.UNKNOWN__ -> {}
                            }
                        }

                    // Example: a type reports 1 NOT_AVAILABLE room, 1 PARTIALLY_AVAILABLE room and
                    // 2 FULLY_AVAILABLE rooms, one of which the draft holds, with
                    // includeDraftRooms false. The counts are then 1 available, 1 partial and 2
                    // fully booked, so the total is 4.
                    val totalRooms =
                        availableRooms.size + partiallyBookedRooms + fullyBookedRooms

                    // With the numbers above, notFullyBookedRooms is 4 - 2 = 2.
                    RoomTypeAvailability(
                        roomType = roomType,
                        totalRooms = totalRooms,
                        fullyAvailableRooms = availableRooms,
                        partiallyAvailableRooms = partiallyBookedRooms,
                        notFullyBookedRooms = totalRooms - fullyBookedRooms,
                    )
                }
            )

            is DataResult.Failure -> result
        }
    }
}
