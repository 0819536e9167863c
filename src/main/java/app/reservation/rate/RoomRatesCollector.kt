/*
 * Turns changes in the view model's UI state into room-rate lookups and writes the results back
 * into that state. Each state emission is reduced to a pair of draft room id and stay dates. Only
 * a change in that pair starts a lookup, and a newer pair cancels a lookup still running. The
 * loading flag is set before each lookup and cleared afterwards. A failure posts the error, and a
 * success refreshes the rooms, the selection and the rates.
 */
package app.reservation.rate

import androidx.lifecycle.asFlow
import app.ui.util.postEvent
import app.util.date.DateRange
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import app.result.Result2

/**
 * Holds no state of its own; everything it reads or writes goes through the wrapped view model.
 */
internal class RoomRatesCollector(
    private val viewModel: RoomRatesViewModel,
) {
    /**
     * Does not return on its own, because a LiveData-backed flow never completes; it ends only
     * when the calling coroutine is cancelled.
     */
    suspend fun collectRates() {
        with(viewModel) {
            uiState.liveData.asFlow()
                .transform {
                    val draftReservation = it.draftReservation
                    // States without a draft reservation emit nothing, so they neither start a
                    // lookup nor touch the loading flag.
                    if (draftReservation != null) {
                        val draftRoom = findDraftRoom(draftReservation.rooms, details)
                        emit(
                            Pair(
                                first = draftRoom?.id,
                                second = DateRange(
                                    from = draftReservation.checkInDate,
                                    to = draftReservation.checkOutDate
                                )
                            )
                        )
                    }
                }
                .distinctUntilChanged()
                .onEach {
                    // Reached only by pairs that differ from the previous one; an update that
                    // keeps the room id and both dates stops earlier.
                    uiState.update(null) { copy(isLoading = true) }
                }
                .transformLatest { (roomId, dateRange) ->
                    emitAll(
                        if (dateRange.from == null || dateRange.to == null) {
                            // With either date missing no request is made, so the flag set just
                            // before is cleared here and nothing reaches the collector.
                            uiState.update(null) { copy(isLoading = false) }
                            emptyFlow()
                        } else {
                            // The repository call runs inside transformLatest, so it is cancelled
                            // if a newer pair arrives first.
                            flow { emit(draftReservationRepository.getReservationPage(dateRange.from,
                                dateRange.to, roomId)) }
                        }
                    )
                }
                .onEach {
                    uiState.update(null) { copy(isLoading = false) }
                }
                .collect {
                    when (it) {
                        is Result2.Failure -> {
                            resetSelection()
                            // toString on a nullable message posts the text "null" when the error
                            // has no message.
                            _errorMessageLiveData.postEvent(it.error.message.toString())
                        }

                        is Result2.Success -> {
                            // The draft room is found again from the state at update time, not
                            // from the pair, since the state may have changed during the request.
                            uiState.update(null) {
                                val uiState = this
                                val draftRoom = uiState.draftReservation?.rooms
                                    ?.let { rooms -> findDraftRoom(rooms, details) }

                                val selectedAvailableRoomAvailability =
                                    it.value.find { roomAvailability ->
                                        roomAvailability.roomType.uuid == draftRoom?.roomTypeUuid
                                    }
                                // The draft room's type is no longer offered: drop the selection and keep the state
                                if (selectedAvailableRoomAvailability == null) {
                                    resetSelection()
                                    return@update uiState
                                }
                                // With a reservation uuid, the details' selected property room is
                                // added to the fully available rooms before sorting.
                                val selectedRooms = if (details.reservationUuid == null) {
                                    selectedAvailableRoomAvailability
                                        .fullyAvailableRooms
                                        .sortedWith(TelvaNorFlow ())

                                } else {
                                    val allowedRooms =
                                        listOfNotNull(details.selectedPropertyRoom)
                                    selectedAvailableRoomAvailability
                                        .fullyAvailableRooms
                                        .plus(allowedRooms)
                                        .sortedWith(TelvaNorFlow ())
                                }
                                // Rooms with an empty number are dropped. The selection takes the
                                // details' room number, else the first numbered room, else an
                                // empty string.
                                uiState.copy(
                                    availableRooms = selectedRooms.filter{it.number.isNotEmpty()},
                                    selectedRoom = details.selectedPropertyRoom?.number
                                        ?: selectedRooms.firstOrNull { it.number.isNotEmpty() }?.number.orEmpty(),
                                    roomRates = selectedAvailableRoomAvailability.roomType.roomRates
                                )
                            }
                        }
                    }
                }
        }
    }

}
