package reservationdetails

import com.google.gson.internal.j_2
import app.currency.Currency
import app.draft2.DraftExtra
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import features.ReservationSection
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import mapper.ResponseMapper
import app.reservation.model.Reservation

/**
 * Loads the data required to show the "summary" view of a given reservation.
 */
class ReservationSummaryLoader(
    private val viewModel: ReservationDetailsViewModel
) {
    suspend operator fun invoke() {
        val reservations = viewModel.reservationRepository.findByHotelId(viewModel.args.reservationUuId)
            .mapNotNull(ResponseMapper::toReservation)

        val properties = viewModel.propertyRepository.propertyDetailsFlow()

        // combine waits for one value from each flow, then reruns this block whenever either flow
        // emits, rebuilding and saving the draft each time. collect suspends invoke for as long as
        // both flows stay open.
        combine(reservations, properties, ::Pair)
            .collect { (reservation, property) ->

                viewModel.shouldProcessPayment = property.hasPaymentFeature

                // Precision is always two decimal places. A property without a currency symbol
                // gets the text "null" from toString.
                val currency = Currency(
                    symbol = property.currencyInfo?.symbol.toString(),
                    decimalPlaces = 2
                )

                // Payment details are locked as soon as at least one card is on file.
                val paymentDetailsLocked = reservation.cardsOnFile.isNotEmpty()

                // hotelRoomId is the current time plus the index, so rooms within one pass get
                // distinct ids (time 1000 gives 1000, 1001, 1002), but the ids change on every
                // emission. The photo comes from the room type whose first room matches; no match
                // gives an empty URL. A room with no rate uuid counts as price-overridden.
                val rooms = reservation.rooms.mapIndexed { index, room ->
                    DraftRoom(
                        hotelRoomId = viewModel.timeRepository.currentTimeMillis() + index,
                        reservationRoomId = room.reservationRoomTypeUuid,
                        roomId = room.roomUuid,
                        displayName = room.roomNumber,
                        roomTypeId = room.roomTypeUuid,
                        roomTypeName = room.roomTypeName,
                        roomTypePhotoUrl = property.roomTypes.find { roomType ->
                            roomType.rooms.firstOrNull()?.roomTypeUuid == room.roomTypeUuid
                        }?.roomPhotos?.firstOrNull()?.url.orEmpty(),
                        rateName = room.roomRate?.name,
                        rateId = room.roomRate?.uuid,
                        adults = room.numberAdults,
                        children = room.numberChildren,
                        infants = room.numberInfants,
                        priceOverridden = room.roomRate?.uuid == null,
                        totalPrice = room.roomTotals?.subtotalAmount ?: BigDecimal.ZERO,
                        discountPrice = room.roomTotals?.discountAmount ?: BigDecimal.ZERO,
                    )
                }

                val creditCards = reservation.cardsOnFile
                val extras: MutableList<DraftExtra> = mutableListOf()

                reservation.extras.forEachIndexed { index, extra ->
                    // Whole days between the normalised check-in and check-out dates
                    val diff: Long = j_2.l(reservation.checkOutDate).time - j_2.l(reservation.checkInDate).time
                    // convert truncates, so 47 hours yields 1 night. Every extra gets the same
                    // value.
                    val nights: Int = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()

                    val draftExtra = DraftExtra(
                        id = extra.id,
                        extraId = extra.extraId,
                        category = extra.category,
                        adultTotal = extra.adultTotal,
                        childPrice = extra.childPrice,
                        childTotal = extra.childTotal,
                        childQuantity = extra.childQuantity,
                        isMultiple = extra.allowMultiple,
                        nights = nights,
                        numberOfRooms = reservation.rooms.size,
                        index = index,
                        persist = true,
                        total = extra.total,
                    )

                    // Custom extras fill only the custom name, price and quantity fields, and
                    // standard extras fill only the standard ones. The unused group keeps the
                    // defaults from DraftExtra.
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

                // The last card on file is the selected card, or null when there are none. company
                // is always empty.
                val draftReservation = DraftReservation(
                    dateFrom = reservation.checkInDate,
                    dateTo = reservation.checkOutDate,
                    rooms = rooms,
                    notes = reservation.notes.orEmpty(),
                    guestNotes = reservation.guestComments,
                    firstName = reservation.firstName,
                    lastName = reservation.lastName,
                    emailAddress = reservation.email,
                    mobileNumber = reservation.guestPhoneNumber,
                    company = "",
                    address = reservation.addressLine1,
                    addressLineTwo = reservation.addressLine2,
                    suburb = reservation.city,
                    state = reservation.state,
                    postCode = reservation.postCode,
                    country = reservation.country,
                    creditCard = creditCards.lastOrNull(),
                    cardsOnFile = creditCards,
                    paymentDetailsLocked = paymentDetailsLocked,
                    extras = extras,
                    invoiceBuyerType = reservation.buyerDetails?.buyerType,
                    invoiceVatNumber = reservation.buyerDetails?.vatNumber,
                    invoiceFiscalCode = reservation.buyerDetails?.fiscalCode,
                    invoiceRecipientCode = reservation.buyerDetails?.recipientCode,
                    invoicePecEmail = reservation.buyerDetails?.pecEmail,
                    enableBuyerDetailsToggle = reservation.canGenerateInvoice
                )

                viewModel.viewState.update(null) {
                    ReservationDetailsUiState.Content(
                        reservation = reservation,
                        property = property,
                        canTakePayment = reservation.status != Reservation.Status.CANCELLED,
                        isLoading = false,
                        draftReservation = draftReservation,
                        currency = currency,
                        isExtraFeatureEnabled = viewModel.featureFlagRepository.isEnabled(ReservationSection.EXTRAS),
                        isPaymentsHistoryFeatureEnabled = viewModel.featureFlagRepository.isEnabled(ReservationSection.PAYMENTS_HISTORY)
                    )
                }

                // The draft is saved after the UI state on every emission, so the stored draft
                // always follows the latest combined data.
                viewModel.draftReservationRepository.saveDraftReservation(draftReservation)
            }
    }
}
