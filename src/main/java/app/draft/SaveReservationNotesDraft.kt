package app.draft

import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.remote2.ItemDto
import app.reservation3.UpdateReservation
import app.ui.util.sendValue
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.GUEST_NOTES
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.INTERNAL_NOTES
import observer.Event
import result.Result2

suspend fun NotesViewModel.saveReservationNotesDraft(text: String) {
    // Without a reservation UUID nothing is saved and loading is never switched on.
    val reservationId = args.roomReservationId?.reservationUuid ?: return

    stateHolder.update(null) { copy(isLoading = true) }

    val currentState = stateHolder.state
    // Room lines are rebuilt from the current state. With no reservation loaded, updateRoom is
    // sent as null.
    val roomList = currentState.reservation?.room?.map {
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

    val reservation = when (args.type) {
        INTERNAL_NOTES -> UpdateReservation(
            reservationId = reservationId,
            internalNotes = text,
            updateRoom = roomList
        )

        GUEST_NOTES -> UpdateReservation(
            reservationId = reservationId,
            notes = text,
            updateRoom = roomList
        )

        else -> null
    }

    // Other note types skip the save entirely but still emit the text.
    if (reservation == null) {
        notesLiveData.k(Event(text))
        return
    }

    val result = reservationRepository.saveReservation(reservation)
    when (result) {
        is Result2.Success -> {
            // The local draft changes only after saveReservation succeeds, so a failure leaves the
            // draft as it was.
            when (args.type) {
                INTERNAL_NOTES -> {
                    draftReservationRepository.updateDraftReservation {
                        copy(internalNotes = text)
                    }
                }

                GUEST_NOTES -> {
                    draftReservationRepository.updateDraftReservation {
                        copy(guestNotes = text)
                    }
                }

                else -> {}
            }
            notesLiveData.k(Event(text))
        }

        is Result2.Failure -> {
            // On failure the text is not emitted. Loading is cleared and the error toast is shown.
            stateHolder.update(null) { copy(isLoading = false) }
            errorLiveData.sendValue(
                ToastWrapper(
                    title = result.throwable.message.toString(),
                    message = (result.throwable.localizedMessage).toString(),
                    type = MessageType.Error,
                    style = MessageStyle.NORMAL
                )
            )
        }
    }
}
