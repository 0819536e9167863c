package app.reservation.rate

import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.property2.PropertyDetails
import app.response.ResponseMapper
import bm.d_2
import bm.e_2
import bm.f_2
import bm.i0_2

class RoomRateSyncAction(private val owner: RoomRatesViewModel) {
    suspend operator fun invoke() {
        // Each collect subscribes to owner.draftRoomFlow afresh; nothing is cached between
        // collectors.
        val reservations = object : d_2<DraftReservation> {
            override suspend fun collect(collector: e_2<DraftReservation>) {
                // Results for which dataOrNull returns null are skipped rather than emitted.
                owner.draftRoomFlow.collect { result ->
                    ResponseMapper.dataOrNull(result)?.let { collector.emit(it) }
                }
            }
        }

        val draftRooms = object : d_2<DraftRoom> {
            override suspend fun collect(collector: e_2<DraftRoom>) {
                // A reservation with no room matching owner.roomReservationId emits nothing.
                reservations.collect { reservation ->
                    RoomRatesViewModel.findDraftRoom(
                        owner,
                        reservation.rooms,
                        owner.roomReservationId
                    )?.let {
                        collector.emit(it)
                    }
                }
            }
        }

        val propertyDetailsFlow = owner.propertyRepository.observePropertyDetails()

        val combined = f_2.c(
            i0_2(draftRooms, propertyDetailsFlow) { draftRoom: DraftRoom, propertyDetails: PropertyDetails ->
                draftRoom to propertyDetails
            }
        )

        f_2.b(combined) { (draftRoom, propertyDetails): Pair<DraftRoom, PropertyDetails> ->
            val roomType =
                propertyDetails.roomTypes.find { it.uuid == draftRoom.roomTypeUuid }

            // Falls back to the room type's first rate when the draft's rate plan is not found.
            val customRate = roomType?.roomRates?.find { it.uuid == draftRoom.ratePlanUuid }
                ?: roomType?.roomRates?.firstOrNull()

            // Runs for every pair, so an unmatched room type sets customRate to null.
            owner.uiState.update(null) {
                copy(customRate = customRate)
            }
        }
    }
}
