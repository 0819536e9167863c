/*
 * Recalculates the reservation total whenever the selected room rate, the draft room's guest
 * counts and rate settings, or the stay dates in the view model's UI state change. Each input is a
 * de-duplicated flow from the same LiveData. Once combined, each change sets isLoading, awaits
 * calculateReservation, clears isLoading and stores the total through CalculationTotalUpdate.
 */
package app.reservation.rate

import androidx.lifecycle.asFlow
import app.draft2.DraftReservation
import app.util.date.DateRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.FlowCollector

class ReservationLoader(private val viewModel: RoomRatesViewModel) {

    suspend fun CoroutineScope.load() {

        // Only changes of this value matter below, because combine drops its content, so it acts
        // purely as a trigger.
        val ratePlanUuid = viewModel.uiState.liveData.asFlow()
            .map { it.selectedRoomRate }
            .filterNotNull()
            .distinctUntilChanged()

        // Emits nothing until a draft reservation exists and findDraftRoom locates the room in it.
        val draftRoom = viewModel.uiState.liveData.asFlow().mapNotNull {
            val reservation: DraftReservation = it.draftReservation ?: return@mapNotNull null
            val room = viewModel.findDraftRoom(reservation.rooms, viewModel.details)
                ?: return@mapNotNull null
            // With a custom rate the plan uuid is set to null, so the room sent to calculation
            // carries no plan uuid.
            room.copy(
                ratePlanUuid = if (it.hasCustomRate) null else it.selectedRoomRate?.uuid,
                adultsCount = it.adultsGuestCount,
                childrenCount = it.childrenGuestCount,
                infantsCount = it.infantsGuestCount,
                hasCustomRate = it.hasCustomRate
            )
        }.distinctUntilChanged()
        val daw = viewModel.uiState.liveData.asFlow().mapNotNull {
            val reservation: DraftReservation = it.draftReservation ?: return@mapNotNull null
            DateRange(reservation.checkInDate, reservation.checkOutDate)
        }.distinctUntilChanged()
        combine(
            ratePlanUuid,
            draftRoom,
            daw
        ) { _, roomType, dateRange -> Pair(roomType, dateRange) }
            // Flag the pending recalculation until its result arrives
            .onEach { viewModel.uiState.update { copy(isLoading = true) } }
            .transformLatest {
                // transformLatest cancels this block when a newer pair arrives, so only the latest
                // inputs produce a total.
                val draftRoom = it.first
                val dateRange = it.second
                // If either end of the date range is missing, the loading flag is cleared and
                // nothing is emitted, so the calculation is skipped.
                val from = dateRange.from
                    ?: run { viewModel.uiState.update { copy(isLoading = false) }; return@transformLatest }
                val to = dateRange.to
                    ?: run { viewModel.uiState.update { copy(isLoading = false) }; return@transformLatest }
                emitAll(flow {
                    emit(
                        viewModel.reservationRepository.calculateReservation(
                            viewModel.details.reservationUuid.orEmpty(),
                            from,
                            to, draftRoom
                        )
                    )
                })
            }
            .onEach { viewModel.uiState.update { copy(isLoading = false) } }
            .collect(EmitAdapter(FlowCollector { calculation ->
                viewModel.uiState.update(null, CalculationTotalUpdate(calculation))
            }))
    }

}
