package reservation.update.viewmodel

import com.torvino.littlehotelier.LhApplication
import com.torvino.repository.reservation.model.Room
import app.ui.util.post
import app.ui.util.postEvent
import app.remote2.ItemDto
import app.reservation3.UpdateReservation
import app.result.Result2

/**
 * Sends the new dates and rooms of the reservation and decides whether to ask for the confirmation email.
 */
internal suspend fun UpdateReservationViewModel.submitReservationUpdate() {
    loading.value = true
    // Every room of the reservation except the original one; the selected room is sent in its place.
    val rooms = reservationState.value.initialReservation?.rooms

    // A room counts as the original only when both roomTypeUuid and roomUuid match.
    val isNotOriginalRoom: (Room) -> Boolean = {
        !(it.roomTypeUuid == reservationState.value.updatedReservation.originalRoom.roomTypeUuid &&
                it.roomUuid == reservationState.value.updatedReservation.originalRoom.roomUuid)
    }

    // With no loaded reservation there are no extra rooms, so only the selected room is sent.
    val updateExtras: List<ItemDto> = rooms?.filter(isNotOriginalRoom)?.map {
        ItemDto(
            roomTypeUuid = it.roomTypeUuid,
            reservationRoomTypeUuid = it.reservationRoomTypeUuid,
            roomUuid = it.roomUuid
        )
    } ?: emptyList()

    // The selected room goes first in updateExtras, followed by the kept rooms.
    val updateRequest = reservationState.value.updatedReservation.let { res ->
        UpdateReservation(
            reservationId = res.id,
            newStartDate = res.checkInDate,
            newEndDate = res.checkOutDate,
            updateRoom = listOf(
                ItemDto(
                    roomTypeUuid = res.selectedRoom.roomTypeUuid,
                    reservationRoomTypeUuid = res.reservationRoomTypeUuid,
                    roomUuid = res.selectedRoom.roomUuid
                )
            ) + updateExtras
        )
    }

    // The reservation as it was: the update refetches it, and the new copy can reach the state
    // before the request returns.
    val before = reservationState.value
    val updateResponse = reservationRepository.updateReservation(updateRequest)
    loading.value = false

    if (updateResponse is Result2.Success) {
        // False both when no matching room is found and when the check-in dates are equal.
        val checkInDateChanged = before.findMatchingRoom()?.let { it.checkInDate != before.updatedReservation.checkInDate } == true

        // A changed check-in date on a reservation with an email moves to ScreenState.Error
        // instead of signalling save; otherwise the save signal goes out directly.
        if (checkInDateChanged && before.initialReservation?.email != null) {
            screenState.value = UpdateReservationViewModel.ScreenState.Error
        } else {
            saveEvent.post()
        }

        // Runs after either branch of a successful update, never after a failure.
        LhApplication.instance.sendWidgetUpdate()
    }

    if (updateResponse is Result2.Failure) {
        val error = updateResponse.error

        // Failure returns the screen to Idle and shows the error text, empty when there is no
        // message.
        screenState.value = UpdateReservationViewModel.ScreenState.Idle
        errorMessage.postEvent(error.message.orEmpty())
    }
}
