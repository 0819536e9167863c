/*
 * Keeps the owner's selected room rate in step with the draft reservation and the selected
 * property. Draft results are unwrapped, narrowed to one matching draft room, paired with the
 * latest non-null property details and deduplicated. Each pair then resolves a room type and rate,
 * which is written into the UI state. Invoking this suspends for as long as the collection runs.
 */
package app.reservation.rate

import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.property2.PropertyDetails
import cache.dataOrNull
import kotlinx.coroutines.flow.Flow as d_2
import kotlinx.coroutines.flow.FlowCollector as e_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class RoomRateSyncAction(private val owner: RoomRatesViewModel) {
    suspend operator fun invoke() {
        // This is a cold flow, so each collection starts a new collection of the draft flow.
        // Results where dataOrNull gives null are skipped without ending the stream.
        val reservations = object : d_2<DraftReservation> {
            override suspend fun collect(collector: e_2<DraftReservation>) {
                owner.draftRoomFlow.collect { result ->
                    result.dataOrNull()?.let { collector.emit(it) }
                }
            }
        }

        // A reservation with no matching draft room emits nothing, so the last pair stays in
        // effect downstream.
        val draftRooms = object : d_2<DraftRoom> {
            override suspend fun collect(collector: e_2<DraftRoom>) {
                reservations.collect { reservation ->
                    owner.findDraftRoom(
                        reservation.rooms,
                        owner.details
                    )?.let {
                        collector.emit(it)
                    }
                }
            }
        }

        val propertyDetailsFlow = owner.propertyRepository.observeSelectedProperty().filterNotNull()

        // combine waits until both flows have emitted once, then emits again on each update;
        // distinctUntilChanged drops a pair equal to the one before it.
        val combined = combine(draftRooms, propertyDetailsFlow) { draftRoom: DraftRoom, propertyDetails: PropertyDetails ->
                draftRoom to propertyDetails
            }.distinctUntilChanged()

        combined.collect { (draftRoom, propertyDetails): Pair<DraftRoom, PropertyDetails> ->
            val roomType =
                propertyDetails.roomTypes.find { it.uuid == draftRoom.roomTypeUuid }

            // Falls back to the room type's first rate when the draft's rate plan is not found.
            val customRate = roomType?.roomRates?.find { it.uuid == draftRoom.ratePlanUuid }
                ?: roomType?.roomRates?.firstOrNull()

            // customRate is null when the room type is missing or has no rates, so
            // selectedRoomRate becomes null.
            owner.uiState.update(null) {
                copy(selectedRoomRate = customRate)
            }
        }
    }
}
