/*
 * Fills the UI state with the rooms and rates of the room type that the edited draft room belongs
 * to. It waits once for both a draft reservation and the selected property's room types, then
 * stops, so later changes to either are not picked up.
 */
package app.reservation.rate

import app.draft2.DraftReservation
import androidx.lifecycle.asFlow
import com.torvino.repository.property.model.PropertyRoomType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal class RoomTypeLoader(private val viewModel: RoomRatesViewModel) {
    suspend fun load() {
        // mapNotNull skips states that have no draft yet, so the combine below waits for one.
        val draftReservationFlow: Flow<DraftReservation> = viewModel.uiState
            .liveData
            .asFlow()
            .mapNotNull { it.draftReservation }

        // Room types with no rooms are left out and so can never be matched.
        val roomTypesFlow: Flow<List<PropertyRoomType>> = (
            viewModel.propertyRepository
                .observeSelectedProperty().filterNotNull()
                .map { propertyDetail ->
                    propertyDetail
                        .roomTypes
                        .filter { it.rooms.isNotEmpty() }
                }
        )

        // first() suspends until both flows have emitted and then takes that single pair.
        val (draftReservation, availableRoomTypes) = combine(
            draftReservationFlow,
            roomTypesFlow
        ) { draftReservation, availableRoomTypes ->
            Pair(draftReservation, availableRoomTypes)
        }.first()

        val draftRoom = viewModel.findDraftRoom(
            draftRooms = draftReservation.rooms,
            roomReservationId = viewModel.details
        )

        // Room types are matched by name; with no match, the UI state is left untouched.
        val roomType = availableRoomTypes.find { it.name == draftRoom?.roomTypeName } ?: return

        viewModel.uiState.update(null) {
            copy(
                availableRooms = roomType.rooms,
                roomRates = roomType.roomRates
            )
        }
    }
}
