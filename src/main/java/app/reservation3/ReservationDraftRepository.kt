package app.reservation3

import app.closure.TelvaNorRepository
import app.draft2.DraftReservation
import app.error.AppException
import app.property.PropertyRepository
import availability.AvailabilityStatus
import cache.CacheRepository
import cache.Resource
import com.google.gson.internal.g
import com.torvino.repository.property.model.PropertyRoom
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import mapper.getOrNull
import result.DataResult

class ReservationDraftRepository(
    private val cacheRepository: CacheRepository,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
) : DraftRepository {
    override fun observeReservations(): Flow<Resource<DraftReservation>> {
        return cacheRepository.get(DraftReservation::class.java, "reservation.draft")
    }

    override suspend fun refresh() {
        cacheRepository.clear("reservation.draft")
    }

    override suspend fun insertReservation(draft: DraftReservation) {
        cacheRepository.insert(draft, "reservation.draft")
    }

    override suspend fun updateAll(update: (DraftReservation) -> DraftReservation?) {
        // Writes nothing when no draft is cached or the update returns null.
        observeReservations().firstOrNull()?.getOrNull()?.let {
            update(it)?.let { insertReservation(it) }
        }
    }

    override suspend fun getReservationPage(
        startDate: Date,
        endDate: Date,
        excludeDraftId: Long?,
        includeDraftRooms: Boolean,
    ): DataResult<List<RoomTypeAvailability>> {
        // Takes only the first cached emission, so later cache changes are not seen by this call.
        val draftReservation = observeReservations().firstOrNull()?.getOrNull()
        val rooms = draftReservation?.rooms?.filter { it.g() }
            ?.filter { it.id != excludeDraftId }

        // Null means no draft is cached. A draft whose rooms are all filtered out gives an empty
        // list and still succeeds.
        if (rooms == null) {
            return DataResult.Failure(AppException("No draft room found"))
        }

        // The excluded draft's rooms are not in this list, so they are never counted as held.
        val ignoredRoomUuids = rooms.map { it.roomUuid }

        // Room types with no rooms are dropped and get no entry in the result.
        val roomTypes = propertyRepository.getPropertyDetails().firstOrNull()
            ?.roomTypes
            ?.filter { it.rooms.isNotEmpty() }
            ?: return DataResult.Failure(AppException("No room types found"))

        val result = roomRepository.getOutdatedReservations(
            startDate = startDate,
            endDate = endDate,
            roomTypeUuids = roomTypes.map { it.uuid },
        )

        return when (result) {
            is DataResult.Success -> DataResult.Success(
                roomTypes.map { roomType ->
                    val availableRooms = ArrayList<PropertyRoom>()
                    var partiallyBookedRooms = 0
                    var fullyBookedRooms = 0

                    result.data.filter { it.room.roomTypeUuid == roomType.uuid }
                        .forEach { roomAvailability ->
                            when (roomAvailability.status) {
                                AvailabilityStatus.NOT_AVAILABLE -> {
                                    fullyBookedRooms++
                                }

                                AvailabilityStatus.PARTIALLY_AVAILABLE -> {
                                    partiallyBookedRooms++
                                }

                                AvailabilityStatus.FULLY_AVAILABLE -> {
                                    // Rooms already held by other drafts count as booked unless drafts are included
                                    if (!includeDraftRooms && roomAvailability.room.uuid in ignoredRoomUuids) {
                                        fullyBookedRooms++
                                    } else {
                                        // A fully available room missing from its room type's room
                                        // list is counted nowhere, so totalRooms leaves it out
                                        // too.
                                        roomType.rooms
                                            .firstOrNull { room ->
                                                room.uuid == roomAvailability.room.uuid
                                            }?.let {
                                                availableRooms.add(it)
                                            }
                                    }
                                }
                            }
                        }

                    // Example: 2 available, 1 partially booked and 3 fully booked rooms give
                    // totalRooms 6.
                    val totalRooms =
                        availableRooms.size + partiallyBookedRooms + fullyBookedRooms

                    RoomTypeAvailability(
                        roomType = roomType,
                        totalRooms = totalRooms,
                        availableRooms = availableRooms,
                        partiallyAvailableCount = partiallyBookedRooms,
                        bookedCount = totalRooms - fullyBookedRooms,
                    )
                }
            )

            is DataResult.Failure -> result
        }
    }
}
