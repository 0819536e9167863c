/*
 * Reads the rates UI state and the selected property together, and writes matching room-type
 * defaults back into that UI state. CategoryFlow takes draft reservations out of the state, and
 * RoomTypeFlow takes each non-null property's room types. combine pairs the latest of each, and
 * RoomTypeMatcher handles every pair.
 */
package app.reservation.rate

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.filterNotNull
import app.draft2.DraftReservation
import app.property2.PropertyDetails
import com.torvino.repository.property.model.PropertyRoomType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger

/**
 * Pairs the current draft reservation with the property's room types and applies
 * the occupancy defaults of the room type that matches the draft room.
 */
class RoomDetailsLoader(private val viewModel: RoomRatesViewModel) {

    suspend fun load(scope: CoroutineScope) {
        // combine waits until both flows have emitted once. It then emits a new pair whenever
        // either side emits, reusing the other side's latest value.
        CategoryFlow(viewModel.uiState.liveData.asFlow().distinctUntilChanged())
            .combine(RoomTypeFlow(viewModel.propertyRepository.observeSelectedProperty().filterNotNull()).distinctUntilChanged()) { draft, roomTypes ->
                draft to roomTypes
            }
            .collect(RoomTypeMatcher(viewModel, scope))
    }

    /**
     * distinctUntilChanged applied to this flow compares the filtered lists, so property updates
     * that leave those lists equal are dropped.
     */
    private class RoomTypeFlow(val source: Flow<PropertyDetails>) : Flow<List<PropertyRoomType>> {

        override suspend fun collect(collector: FlowCollector<List<PropertyRoomType>>) {
            source.collect(NonEmptyRoomFilter(collector))
        }
    }

    // Only room types that actually have rooms are passed on.
    private class NonEmptyRoomFilter(
        private val collector: FlowCollector<List<PropertyRoomType>>) : FlowCollector<PropertyDetails> {

        /**
         * An empty list is still emitted when no room type has rooms, so the matcher runs and logs
         * instead of being skipped.
         */
        override suspend fun emit(value: PropertyDetails) {
            collector.emit(value.roomTypes.filter { it.rooms.isNotEmpty() })
        }
    }

    private class RoomTypeMatcher(private val viewModel: RoomRatesViewModel, val scope: CoroutineScope) : FlowCollector<Pair<DraftReservation, List<PropertyRoomType>>> {

        override suspend fun emit(value: Pair<DraftReservation, List<PropertyRoomType>>) {
            // Without a draft room the search runs against a null type name and ends in the log below.
            val draftRoom = viewModel.findDraftRoom(value.first.rooms, viewModel.details)
            // find takes the first room type whose name equals the draft room's type name. An
            // empty list or no match leaves the state untouched.
            value.second.find { childRoom -> childRoom.name == draftRoom?.roomTypeName }?.let { roomType ->
                viewModel.uiState.update(null, RoomDefaultsUpdate(roomType))
            } ?: Logger.log("Room details not found")
        }
    }

    /**
     * States with no draft reservation are skipped, so nothing downstream runs until a draft
     * exists.
     */
    private class CategoryFlow(private val source: Flow<ReservationRatesData>) : Flow<DraftReservation> {

        override suspend fun collect(collector: FlowCollector<DraftReservation>) {
            source.collect(NonNullCategoryFilter(collector))
        }
    }

    private class NonNullCategoryFilter(private val collector: FlowCollector<DraftReservation>) : FlowCollector<ReservationRatesData> {

        override suspend fun emit(value: ReservationRatesData) {
            value.draftReservation?.let { collector.emit(it) }
        }
    }
}
