/*
 * Combines a non-null reservation flow with the non-null selected property flow, and on each
 * emission rebuilds a DraftReservation from the reservation's rooms, extras, guest, card and buyer
 * fields. The property supplies the payment flag, the currency symbol and room photos. Each pass
 * first sets shouldProcessPayment, then writes a Content state into viewModel.viewState, and last
 * inserts the same draft into draftReservationRepository, so the stored draft matches what is
 * shown. The loader keeps no state of its own; everything goes through the view model.
 */
package reservationdetails

import app.util.date.startOfDay
import app.util.date.toCalendar
import app.featureflag.BooleanFeatureFlag
import kotlinx.coroutines.flow.filterNotNull
import app.currency.Currency
import app.draft2.DraftExtra
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import app.reservation.model.Reservation

/**
 * Loads the data required to show the "summary" view of a given reservation.
 */
class ReservationSummaryLoader(
    private val viewModel: ReservationDetailsViewModel
) {
    /**
     * Suspends for as long as the combined flow is collected, so callers need to run it in a scope
     * they can cancel.
     */
    suspend operator fun invoke() {
        val reservations = viewModel.reservationRepository.findByHotelId(viewModel.args.reservationUuId)
            .filterNotNull()

        val properties = viewModel.propertyRepository.observeSelectedProperty().filterNotNull()

        // combine waits until both flows have emitted once, then pairs the latest values on every
        // later emission from either, so a property change alone re-runs the whole mapping with
        // the last reservation.
        combine(reservations, properties, ::Pair)
            .collect { (reservation, property) ->

                viewModel.shouldProcessPayment = property.hasPaymentFeature

                // Precision is always two decimal places. A property without a currency symbol
                // gets an empty symbol.
                val currency = Currency(
                    symbol = property.currencyInfo?.symbol.orEmpty(),
                    roundingScale = 2
                )

                // Any card on file locks the payment details; an empty card list leaves them
                // editable.
                val paymentDetailsLocked = reservation.cardsOnFile.isNotEmpty()

                // The clock is read once per room and the index is added, so with a clock at 1000
                // three rooms get ids 1000, 1001 and 1002, and ids within a pass stay distinct
                // while the clock does not go backwards. The photo is the first photo of the first
                // room type whose first room shares this room's type uuid, or an empty string. A
                // rate without a uuid counts as a custom rate, and missing totals become zero.
                val rooms = reservation.rooms.mapIndexed { index, room ->
                    DraftRoom(
                        id = viewModel.timeRepository.currentTimeMillis() + index,
                        reservationRoomTypeUuid = room.reservationRoomTypeUuid,
                        roomUuid = room.roomUuid,
                        roomName = room.roomNumber,
                        roomTypeUuid = room.roomTypeUuid,
                        roomTypeName = room.roomTypeName,
                        roomPhotoUrl = property.roomTypes.find { roomType ->
                            roomType.rooms.firstOrNull()?.roomTypeUuid == room.roomTypeUuid
                        }?.roomPhotos?.firstOrNull()?.url.orEmpty(),
                        rateName = room.roomRate?.name,
                        ratePlanUuid = room.roomRate?.uuid,
                        adultsCount = room.numberAdults,
                        childrenCount = room.numberChildren,
                        infantsCount = room.numberInfants,
                        hasCustomRate = room.roomRate?.uuid == null,
                        ratePrice = room.roomTotals?.subtotalAmount ?: BigDecimal.ZERO,
                        discount = room.roomTotals?.discountAmount ?: BigDecimal.ZERO,
                    )
                }

                val creditCards = reservation.cardsOnFile
                val extras: MutableList<DraftExtra> = mutableListOf()

                // Check-in at midnight on day 1 and check-out at midnight on day 4 gives a diff of
                // three days and so three nights. order keeps the reservation's extra order, and
                // persisted is set because these extras come from a stored reservation.
                reservation.extras.forEachIndexed { index, extra ->
                    // Whole days between the normalised check-in and check-out dates
                    val diff: Long = reservation.checkOutDate.toCalendar().startOfDay().timeInMillis - reservation.checkInDate.toCalendar().startOfDay().timeInMillis
                    // Rounded to whole days, so 47 hours over a clock change yields 2 nights. Every
                    // extra gets the same value.
                    val nights: Int = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

                    val draftExtra = DraftExtra(
                        id = extra.id,
                        extraId = extra.extraId,
                        category = extra.category,
                        adultTotal = extra.adultTotal,
                        childPrice = extra.childPrice,
                        childTotal = extra.childTotal,
                        childQuantity = extra.childQuantity,
                        allowMultiple = extra.allowMultiple,
                        lengthOfStay = nights,
                        numberOfRooms = reservation.rooms.size,
                        order = index,
                        persisted = true,
                        total = extra.total,
                    )

                    // Custom extras carry name, price and quantity in the custom fields and leave
                    // the standard name and adult fields as DraftExtra was built; other extras
                    // fill the standard fields instead.
                    val updatedExtra = if (extra.customExtra) {
                        draftExtra.copy(
                            customName = extra.name,
                            customPrice = extra.adultPrice,
                            customQuantity = extra.adultQuantity
                        )
                    } else {
                        draftExtra.copy(
                            name = extra.name,
                            adultPrice = extra.adultPrice,
                            adultQuantity = extra.adultQuantity
                        )
                    }

                    extras.add(updatedExtra)
                }

                // The selected card is the last card on file, or null when there are none. Null
                // notes become an empty string, and organization is always empty.
                val draftReservation = DraftReservation(
                    checkInDate = reservation.checkInDate,
                    checkOutDate = reservation.checkOutDate,
                    rooms = rooms,
                    internalNotes = reservation.notes.orEmpty(),
                    guestNotes = reservation.guestComments,
                    firstName = reservation.firstName,
                    lastName = reservation.lastName,
                    email = reservation.email,
                    phoneNumber = reservation.guestPhoneNumber,
                    organization = "",
                    address1 = reservation.addressLine1,
                    address2 = reservation.addressLine2,
                    city = reservation.city,
                    state = reservation.state,
                    postCode = reservation.postCode,
                    country = reservation.country,
                    creditCardDetails = creditCards.lastOrNull(),
                    creditCards = creditCards,
                    paymentDetailsLocked = paymentDetailsLocked,
                    extras = extras,
                    buyerType = reservation.buyerDetails?.buyerType,
                    vatNumber = reservation.buyerDetails?.vatNumber,
                    fiscalCode = reservation.buyerDetails?.fiscalCode,
                    recipientCode = reservation.buyerDetails?.recipientCode,
                    pecEmail = reservation.buyerDetails?.pecEmail,
                    canGenerateInvoice = reservation.canGenerateInvoice
                )

                // Refreshing is cleared here, payment is allowed unless the status is CANCELLED,
                // and both feature flags are read again on every emission.
                viewModel.viewState.update(null) {
                    ReservationDetailsUiState.Content(
                        reservation = reservation,
                        propertyDetails = property,
                        canTakePayment = reservation.status != Reservation.Status.CANCELLED,
                        isRefreshing = false,
                        draftReservation = draftReservation,
                        currency = currency,
                        extrasEnabled = viewModel.featureFlagRepository.getBoolean(BooleanFeatureFlag.EXTRAS),
                        paymentsHistoryEnabled = viewModel.featureFlagRepository.getBoolean(BooleanFeatureFlag.PAYMENTS_HISTORY)
                    )
                }

                // Runs after the state update, so the stored draft is replaced on every emission.
                viewModel.draftReservationRepository.insertReservation(draftReservation)
            }
    }
}
