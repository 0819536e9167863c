package app.reservation.rate

import app.draft2.DraftReservation
import androidx.lifecycle.asFlow
import com.torvino.repository.property.model.PropertyRoomType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class RoomTypeLoader(private val viewModel: ReservationViewModel2) {
    suspend fun load() {
        val draftReservationFlow: Flow<DraftReservation> = viewModel.uiState
            .liveData
            .asFlow()
            .mapNotNull { it.draftReservation }

        val roomTypesFlow: Flow<List<PropertyRoomType>> = bm.f_2.c(
            viewModel.propertyRepository
                .observeProperty()
                .map { propertyDetail ->
                    propertyDetail
                        .roomTypes
                        .filter { it.rooms.isNotEmpty() }
                }
        )

        // combine waits until both flows have emitted once; first() takes that pair and stops
        // collecting.
        val (draftReservation, availableRoomTypes) = combine(
            draftReservationFlow,
            roomTypesFlow
        ) { draftReservation, availableRoomTypes ->
            Pair(draftReservation, availableRoomTypes)
        }.first()

        val draftRoom = viewModel.findDraftRoom(
            draftRooms = draftReservation.rooms,
            roomReservationId = viewModel.roomReservationId
        )

        // Matched by name; without a matching type the state keeps its earlier rooms and rates.
        val roomType = availableRoomTypes.find { it.name == draftRoom?.roomTypeName } ?: return

        viewModel.uiState.update(null) {
            it.copy(
                availableRooms = roomType.rooms,
                availableRates = roomType.roomRates
            )
        }
    }
}
