/*
 * Saves note text to the remote reservation and, if that succeeds, copies it into the draft
 * reservations through updateAll. An UpdateReservation is built from notesArgs.type and the
 * current state's rooms and sent with saveReservation. Success posts the text to notesLiveData,
 * and failure clears loading and posts an error toast.
 */
package app.draft

import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.remote2.ItemDto
import app.reservation3.UpdateReservation
import app.ui.util.postEvent
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.GUEST_NOTES
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.INTERNAL_NOTES
import observer.Event
import app.result.Result2

suspend fun NotesViewModel.saveReservationNotesDraft(text: String) {
    // Without a reservation UUID nothing happens: loading is not set and no text is posted.
    val reservationId = notesArgs.roomReservationId?.reservationUuid ?: return

    stateHolder.update(null) { copy(isLoading = true) }

    val currentState = stateHolder.value
    // Each room of the state's reservation is resent with its occupancy, rate and totals, and a
    // missing reservation gives a null room list.
    val roomList = currentState.reservation?.rooms?.map {
        ItemDto(
            roomTypeUuid = it.roomTypeUuid,
            reservationRoomTypeUuid = it.reservationRoomTypeUuid,
            adults = it.numberAdults,
            children = it.numberChildren,
            infants = it.numberInfants,
            roomUuid = it.roomUuid,
            rateUuid = it.roomRate?.uuid,
            discountAmount = it.roomTotals?.discountAmount?.toDouble(),
            subTotalAmount = it.roomTotals?.subtotalAmount?.toDouble(),
        )
    }

    val reservation = when (notesArgs.type) {
        INTERNAL_NOTES -> UpdateReservation(
            reservationId = reservationId,
            notes = text,
            updateRoom = roomList
        )

        GUEST_NOTES -> UpdateReservation(
            reservationId = reservationId,
            guestComments = text,
            updateRoom = roomList
        )

        else -> null
    }

    // For any other note type nothing is sent: the text is posted and the method returns.
    if (reservation == null) {
        notesLiveData.postValue(Event(text))
        return
    }

    val result = reservationRepository.saveReservation(reservation)
    when (result) {
        is Result2.Success -> {
            when (notesArgs.type) {
                INTERNAL_NOTES -> {
                    // Drafts change only after the remote save succeeds, so a failed save leaves
                    // them as they were.
                    draftReservationRepository.updateAll {
                        it.copy(internalNotes = text)
                    }
                }

                GUEST_NOTES -> {
                    draftReservationRepository.updateAll {
                        it.copy(guestNotes = text)
                    }
                }

                else -> {}
            }
            notesLiveData.postValue(Event(text))
        }

        is Result2.Failure -> {
            // The toast title and content are the error's message and localized message, turned
            // into text even when they are null.
            stateHolder.update(null) { copy(isLoading = false) }
            errorLiveData.postEvent(
                ToastWrapper(
                    title = result.error.message.toString(),
                    content = (result.error.localizedMessage).toString(),
                    toastEnum = MessageType.Error,
                    toastTypeEnum = MessageStyle.NORMAL
                )
            )
        }
    }
}
