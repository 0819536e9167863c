/*
 * Turns the reservation form's current state into an UpdateReservation and submits it through the
 * reservation repository. Events mark the save: validationEvents first hides the update button. On
 * success the draft repository is refreshed and messages are cleared. On failure the button is
 * shown again and an error toast is posted. Rooms, guest, payment, extras and buyer details are
 * each mapped into their own update input before the single save call.
 */
package app.reservation.create

import app.dialogs.ReservationAction
import app.draft2.DraftExtra
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.remote2.ItemDto
import app.remote2.UpdateBuyerDetails
import app.remote2.UpdateExtra
import app.remote2.UpdateGuest
import app.remote2.UpdatePayment
import app.reservation.create.ReservationFormViewModel.ToggleState
import app.reservation3.UpdateReservation
import app.result.Result2
import app.ui.util.clearEvent
import app.ui.util.postEvent

/**
 * Suspends until the repository returns a result, so callers must run it in a coroutine.
 */
suspend fun saveDraft(viewModel: ReservationFormViewModel, draftId: String) {
    // 1. Emit validation event: Saving started
    viewModel.validationEvents.postEvent(
        ToggleState(
            hideButton = true,
            action = ReservationAction.UPDATE_RESERVATION
        )
    )

    // The cast throws ClassCastException unless the state is CreateReservationData. If rooms is
    // null, updateRoom is sent as null. subTotalAmount is set only for rooms with a custom rate.
    val draft = viewModel.stateHolder.value as CreateReservationData

    // 2. Map rooms → ItemDto
    val itemDtos = draft.rooms?.map { room ->
        ItemDto(
            roomTypeUuid = room.roomTypeUuid.orEmpty(),
            reservationRoomTypeUuid = room.reservationRoomTypeUuid,
            adults = room.adultsCount,
            children = room.childrenCount,
            infants = room.infantsCount,
            roomUuid = room.roomUuid,
            rateUuid = room.ratePlanUuid,
            discountAmount = room.discount.toDouble(),
            subTotalAmount = if (room.hasCustomRate) room.customRate.toDouble() else null
        )
    }

    // 3. Guest, payment, buyer info
    val guestInput = UpdateGuest(
        firstName = draft.firstName,
        lastName = draft.lastName,
        email = draft.email,
        phoneNumber = draft.phoneNumber,
        organization = draft.organisation,
        address = draft.addressLine1,
        address2 = draft.addressLine2,
        city = draft.city,
        state = draft.state,
        postcode = draft.postcode,
        country = draft.country
    )

    // Without stored card details, updatePayment is null.
    val paymentInput = draft.creditCardDetails?.let {
        UpdatePayment(
            id = it.id,
            cardType = it.cardType,
            cardNumber = it.cardNumber,
            cardName = it.cardHolderName,
            cardExpiryMonth = it.cardExpiryMonth,
            cardExpiryYear = it.cardExpiryYear,
            cvv = it.cvc
        )
    }

    // Each extra is first passed through DraftExtraRules.asCustom, and every field below is read
    // from that result. The category sent is the toString of sentCategory, and the customExtra
    // flag comes from isCustom.
    val extrasInput = draft.extras.map { e ->
        val extra = DraftExtra.DraftExtraRules.asCustom(e)
        UpdateExtra(
            id = extra.id,
            extraId = extra.extraId,
            name = extra.name,
            category = DraftExtra.DraftExtraRules.sentCategory(extra).toString(),
            adultPrice = extra.adultPrice.toDouble(),
            adultQuantity = extra.adultQuantity,
            childPrice = extra.childPrice.toDouble(),
            childQuantity = extra.childQuantity,
            allowMultiple = extra.allowMultiple,
            destroy = extra.destroy,
            customExtra = DraftExtra.DraftExtraRules.isCustom(extra),
            persisted = extra.persisted
        )
    }

    // Buyer details are always built, even when every one of their fields is null.
    val buyerDetailsInput = UpdateBuyerDetails(
        buyerType = draft.buyerType,
        vatNumber = draft.vatNumber,
        fiscalCode = draft.fiscalCode,
        pecEmail = draft.pecEmail,
        recipientCode = draft.recipientCode
    )

    // 4. Submit update to repository
    val model = UpdateReservation(
        reservationId = draftId,
        newStartDate = draft.checkInDate,
        newEndDate = draft.checkOutDate,
        notes = draft.internalNotes,
        guestComments = draft.guestNotes,
        updateGuest = guestInput,
        updatePayment = paymentInput,
        updateRoom = itemDtos,
        updateExtras = extrasInput,
        updateBuyerDetails = buyerDetailsInput
    )

    // All inputs are sent in this one call, so a failure leaves nothing partly saved by this
    // function.
    val result = viewModel.reservationRepository.saveReservation(model)

    // 5. Handle result
    when (result) {
        is Result2.Success -> {
            // Reloads the saved draft and signals messages, which closes the form.
            viewModel.draftReservationRepository.refresh()
            viewModel.messages.clearEvent()
        }
        is Result2.Failure -> {
            val error = result.error

            // This reverses the hide posted at the start, so the user can try the update again.
            viewModel.validationEvents.postEvent(
                ToggleState(
                    hideButton = false,
                    action = ReservationAction.UPDATE_RESERVATION
                )
            )

            // The toast's body is the error message and its title is the localized message. A null
            // message becomes the text "null" through toString.
            viewModel.toastEvents.postEvent(
                ToastWrapper(
                    content = error.message.toString(),
                    title = error.localizedMessage.toString(),
                    toastEnum = MessageType.Error,
                    toastTypeEnum = MessageStyle.NORMAL
                )
            )
        }
    }
}
