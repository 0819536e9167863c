/*
 * Builds GraphQL inputs from the app's draft and update models and runs each one through
 * apolloRequestManager: query2 for reads and mutate2 for writes. Every call passes an operation
 * name and a transform, either a selector object or a lambda, which picks the result from the
 * response. The private extensions at the end turn DraftRoom and DraftExtra into input shapes, and
 * asDay formats every date. Input.fromNullable leaves a field out when its value is null, while
 * Input.optional sends it even as null, so the choice made for each field decides whether the
 * server sees an omitted field or an explicit null.
 */
package app.remote2

import app.apollo.ApolloRequestManager
import app.apollo.ResponseMapper
import app.availability.adapters.Reservation as ReservationFragment
import app.draft2.DraftExtra
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.filter.CardType
import app.filter.CreateReservationDataInput
import app.filter.CreateReservationGuestInput
import app.filter.CreateReservationInput
import app.filter.CreateReservationPaymentInput
import app.filter.PartyType
import app.filter.PropertyReservationsFilterInput
import app.filter.ReservationBuyerDetailsInput
import app.filter.ReservationCalculationInput
import app.filter.ReservationCalculationRoomTypeInput
import app.filter.ReservationExtraInput
import app.filter.ReservationExtrasInput
import app.filter.ReservationRoomTypeInput
import app.filter.SendInvoiceEmailInput
import app.filter.SendReservationEmailInput
import app.filter.SendReservationSummaryEmailInput
import app.filter.UpdateReservationDataInput
import app.filter.UpdateReservationGuestInput
import app.filter.UpdateReservationPatchInput
import app.filter.UpdateReservationPaymentInput
import app.filter.UpdateReservationRoomsInput
import app.reservation4.LhCreateReservationMutation
import app.reservation4.LhPropertyReservationQuery
import app.reservation4.LhPropertyReservationsQuery
import app.reservation4.LhReservationCalculationQuery
import app.reservation4.SendInvoiceEmailMutation
import app.reservation4.SendReservationSummaryEmailMutation
import app.reservation4.SendReservationUpdateEmailMutation
import app.reservation4.UpdateReservationMutation
import app.result.Result2
import app.util.date.DateFormat2
import app.util.date.format
import com.apollographql.apollo.api.Input
import java.util.Date
import app.filter.UpdateReservationInput as UpdateReservationGqlInput

/**
 * The reservations remote over GraphQL: one operation per call through apolloRequestManager, each
 * returning the manager's Result2 unchanged.
 */
class ApolloReservationRemote(
    private val apolloRequestManager: ApolloRequestManager
) : ReservationRemote {

    /**
     * Sent with every operation that takes an app id.
     */
    private val appId = "YOUR_APP_ID"

    /**
     * Every date is sent as a day string in the YYYY_MM_DD pattern, so the time part of the Date
     * is never sent.
     */
    private fun Date.asDay(): String = format(DateFormat2.YYYY_MM_DD)

    /**
     * A null start or end date is left out of the filter. page and perPage are always sent.
     * ExtraListSelector picks the payload from the response.
     */
    override suspend fun getAvailability(filter: Filter): Result2<LhPropertyReservationsQuery.LhPropertyReservations> =
        apolloRequestManager.query2(
            LhPropertyReservationsQuery(
                spid = filter.propertyUuid,
                filter = PropertyReservationsFilterInput(
                    startDate = Input.fromNullable(filter.startDate?.asDay()),
                    endDate = Input.fromNullable(filter.endDate?.asDay()),
                    page = filter.page,
                    perPage = filter.countPerPage,
                )
            ),
            "network_get_reservations",
            transform = ExtraListSelector,
        )

    /**
     * Runs the single-reservation query, not a mutation, for hotelId within propertyId.
     * countryCode is left out when null, and PropertyListSelector picks the result.
     */
    override suspend fun deleteByHotelId(
        propertyId: String,
        hotelId: String,
        countryCode: String?
    ): Result2<LhPropertyReservationQuery.LhPropertyReservation> =
        apolloRequestManager.query2(
            LhPropertyReservationQuery(appId, propertyId, hotelId, Input.fromNullable(countryCode)),
            "network_get_reservation",
            transform = PropertyListSelector,
        )

    /**
     * Precondition: checkInDate and checkOutDate must be set. Otherwise the !! throws a
     * NullPointerException before any request is made.
     */
    override suspend fun createReservation(
        propertyId: String,
        countryCode: String?,
        draftReservation: DraftReservation
    ): Result2<ReservationFragment> {
        val draft = draftReservation
        // Null first and last names are sent as empty strings, while other missing guest fields
        // are left out. extras and notes use Input.optional, so extras always goes as a list,
        // empty when there are none, and internalNotes goes even as null. Every room is sent
        // through toRoomTypeInput.
        val input = CreateReservationInput(
            appId = appId,
            spid = propertyId,
            reservation = CreateReservationDataInput(
                checkInDate = draft.checkInDate!!.asDay(),
                checkOutDate = draft.checkOutDate!!.asDay(),
                guest = CreateReservationGuestInput(
                    firstName = draft.firstName.orEmpty(),
                    lastName = draft.lastName.orEmpty(),
                    email = Input.fromNullable(draft.email),
                    phoneNumber = Input.fromNullable(draft.phoneNumber),
                    address = Input.fromNullable(draft.address1),
                    address2 = Input.fromNullable(draft.address2),
                    city = Input.fromNullable(draft.city),
                    state = Input.fromNullable(draft.state),
                    postCode = Input.fromNullable(draft.postCode),
                    country = Input.fromNullable(draft.country),
                ),
                payment = Input.fromNullable(draft.creditCardDetails?.let {
                    // Built only when the draft has credit card details. Because each field uses
                    // Input.optional, every card field is sent, including any that are null.
                    CreateReservationPaymentInput(
                        cardType = Input.optional(CardType.fromRawValue(it.cardType.name)),
                        cardNumber = Input.optional(it.cardNumber),
                        cardName = Input.optional(it.cardHolderName),
                        cardExpiryMonth = Input.optional(it.cardExpiryMonth),
                        cardExpiryYear = Input.optional(it.cardExpiryYear),
                        cvv = Input.optional(it.cvc),
                    )
                }),
                guestComments = Input.fromNullable(draft.guestNotes),
                notes = Input.optional(draft.internalNotes),
                roomTypes = ArrayList(draft.rooms.map { it.toRoomTypeInput() }),
                extras = Input.optional(draft.extras.map { it.toExtraInput() }),
                buyerDetails = Input.fromNullable(draft.buyerType?.let {
                    // Built only when buyerType is set. Without it, a VAT number, fiscal code, PEC
                    // email or recipient code on the draft is not sent at all. Each of those
                    // fields is left out individually when null.
                    ReservationBuyerDetailsInput(
                        buyerType = Input.optional(PartyType.fromRawValue(it.name)),
                        vatNumber = Input.fromNullable(draft.vatNumber),
                        fiscalCode = Input.fromNullable(draft.fiscalCode),
                        pecEmail = Input.fromNullable(draft.pecEmail),
                        recipientCode = Input.fromNullable(draft.recipientCode),
                    )
                }),
            ),
            country = Input.fromNullable(countryCode),
        )
        return apolloRequestManager.mutate2(LhCreateReservationMutation(input), "network_create_reservation") {
            // The cast throws ClassCastException if mutate2 passes anything other than this
            // mutation's Data, so the mutation and the cast must change together.
            PaymentIdSelector(it as LhCreateReservationMutation.Data)
        }
    }

    /**
     * Sends a full reservation update under the reservation field. The top-level fields use
     * Input.optional, so a value missing from input goes as an explicit null rather than being
     * left out. The nested guest, buyer and room fields use fromNullable and are left out instead.
     */
    override suspend fun updateReservation(
        propertyId: String,
        countryCode: String?,
        input: UpdateReservationInput
    ): Result2<UpdateReservationMutation.ReservationFields> {
        // For example, an input carrying only notes sends checkInDate, checkOutDate, status,
        // guestComments, guest, payment, extras and buyerDetails as null and roomTypes as an empty
        // list. roomTypes is never null, because a null updateRoom becomes an empty list.
        val data = UpdateReservationDataInput(
            checkInDate = Input.optional(input.newStartDate?.asDay()),
            checkOutDate = Input.optional(input.newEndDate?.asDay()),
            status = Input.optional(input.newStatus),
            notes = Input.optional(input.notes),
            guestComments = Input.optional(input.guestComments),
            guest = Input.optional(input.updateGuest?.let {
                // postcode becomes postCode. Each guest field is left out on its own when null, so
                // only the given fields go.
                UpdateReservationGuestInput(
                    firstName = Input.fromNullable(it.firstName),
                    lastName = Input.fromNullable(it.lastName),
                    email = Input.fromNullable(it.email),
                    phoneNumber = Input.fromNullable(it.phoneNumber),
                    address = Input.fromNullable(it.address),
                    address2 = Input.fromNullable(it.address2),
                    city = Input.fromNullable(it.city),
                    state = Input.fromNullable(it.state),
                    postCode = Input.fromNullable(it.postcode),
                    country = Input.fromNullable(it.country),
                )
            }),
            payment = Input.optional(input.updatePayment?.let {
                // Built only when updatePayment is set. Every card field is then sent, including
                // nulls, and cvv and cardName are taken as they are.
                UpdateReservationPaymentInput(
                    cardType = Input.optional(CardType.fromRawValue(it.cardType.name)),
                    cardNumber = Input.optional(it.cardNumber),
                    cardName = Input.optional(it.cardName),
                    cardExpiryMonth = Input.optional(it.cardExpiryMonth),
                    cardExpiryYear = Input.optional(it.cardExpiryYear),
                    cvv = Input.optional(it.cvv),
                )
            }),
            roomTypes = input.updateRoom.orEmpty().map {
                // roomTypeUuid is required, while the rest are left out when null. rateUuid goes
                // as ratePlanUuid and subTotalAmount as subtotalAmount.
                ReservationRoomTypeInput(
                    reservationRoomTypeUuid = Input.fromNullable(it.reservationRoomTypeUuid),
                    roomTypeUuid = it.roomTypeUuid,
                    ratePlanUuid = Input.fromNullable(it.rateUuid),
                    roomUuid = Input.fromNullable(it.roomUuid),
                    numberAdults = Input.fromNullable(it.adults),
                    numberChildren = Input.fromNullable(it.children),
                    numberInfants = Input.fromNullable(it.infants),
                    discountAmount = Input.fromNullable(it.discountAmount),
                    subtotalAmount = Input.fromNullable(it.subTotalAmount),
                )
            },
            extras = Input.optional(input.updateExtras?.map {
                // Every field of each extra, including destroy, is passed through fromNullable. A
                // null extras list sends extras as an explicit null.
                ReservationExtraInput(
                    id = Input.fromNullable(it.id),
                    extraId = Input.fromNullable(it.extraId),
                    name = Input.fromNullable(it.name),
                    category = Input.fromNullable(it.category),
                    adultPrice = Input.fromNullable(it.adultPrice),
                    adultQuantity = Input.fromNullable(it.adultQuantity),
                    childPrice = Input.fromNullable(it.childPrice),
                    childQuantity = Input.fromNullable(it.childQuantity),
                    allowMultiple = Input.fromNullable(it.allowMultiple),
                    customExtra = Input.fromNullable(it.customExtra),
                    destroy = Input.fromNullable(it.destroy),
                )
            }),
            buyerDetails = Input.optional(input.updateBuyerDetails?.let {
                // The buyer type is mapped by enum name into PartyType, and it is left out when
                // null.
                ReservationBuyerDetailsInput(
                    buyerType = Input.fromNullable(it.buyerType?.let { type -> PartyType.fromRawValue(type.name) }),
                    vatNumber = Input.fromNullable(it.vatNumber),
                    fiscalCode = Input.fromNullable(it.fiscalCode),
                    pecEmail = Input.fromNullable(it.pecEmail),
                    recipientCode = Input.fromNullable(it.recipientCode),
                )
            }),
        )
        // Only reservation is set here, never patch. updateRooms sets the opposite one on the same
        // mutation type.
        val mutation = UpdateReservationMutation(
            UpdateReservationGqlInput(
                appId = appId,
                spid = propertyId,
                uuid = input.reservationId,
                reservation = Input.optional(data),
                country = Input.fromNullable(countryCode),
            )
        )
        // MutationPayloadSelector picks the result, which differs from the selector updateRooms
        // uses for the same mutation.
        return apolloRequestManager.mutate2(mutation, "network_update_reservation", transform = MutationPayloadSelector)
    }

    /**
     * Unlike updateReservation, every field here uses fromNullable. With only one room in
     * updateRoom, the dates and status are left out and rooms holds that one entry. With
     * updateRoom null, rooms is left out too.
     */
    override suspend fun updateRooms(
        propertyId: String,
        countryCode: String?,
        input: UpdateReservationInput
    ): Result2<UpdateReservationMutation.ReservationFields> {
        // Only the dates, the status and the rooms are patched.
        val patch = UpdateReservationPatchInput(
            checkInDate = Input.fromNullable(input.newStartDate?.asDay()),
            checkOutDate = Input.fromNullable(input.newEndDate?.asDay()),
            status = Input.fromNullable(input.newStatus),
            rooms = Input.fromNullable(input.updateRoom?.map {
                // Only the room, the room type and the reservation room type are sent. Guest
                // counts, rates and amounts from ItemDto are dropped.
                UpdateReservationRoomsInput(
                    roomUuid = Input.fromNullable(it.roomUuid),
                    roomTypeUuid = it.roomTypeUuid,
                    reservationRoomTypeUuid = Input.fromNullable(it.reservationRoomTypeUuid),
                )
            }),
        )
        // This is the same mutation as updateReservation, but the data goes under patch instead of
        // reservation.
        val mutation = UpdateReservationMutation(
            UpdateReservationGqlInput(
                appId = appId,
                spid = propertyId,
                uuid = input.reservationId,
                patch = Input.optional(patch),
                country = Input.fromNullable(countryCode),
            )
        )
        // MutationErrorSelector picks the result, so this method and updateReservation read
        // different parts of the same response.
        return apolloRequestManager.mutate2(mutation, "network_update_reservation", transform = MutationErrorSelector)
    }

    /**
     * Prices a single room between the two dates. ifEmpty turns an empty hotelId into null, so the
     * uuid is then left out.
     */
    override suspend fun calculateReservation(
        propertyId: String,
        hotelId: String,
        startDate: Date,
        endDate: Date,
        room: DraftRoom
    ): Result2<LhReservationCalculationQuery.LhReservationCalculation> {
        // reservationExtras is sent absent, so no extras enter this calculation.
        val reservation = ReservationCalculationInput(
            uuid = Input.fromNullable(hotelId.ifEmpty { null }),
            checkInDate = startDate.asDay(),
            checkOutDate = endDate.asDay(),
            reservationRoomTypes = listOf(room.toCalculationInput()),
            reservationExtras = Input.absent(),
        )
        // GuestListSelector picks the result. calculatePrice sends the same query but uses a
        // different selector.
        return apolloRequestManager.query2(
            LhReservationCalculationQuery(appId, propertyId, reservation),
            "network_calculate_reservation",
            transform = GuestListSelector,
        )
    }

    /**
     * Prices the whole draft: all of its rooms and extras. Like createReservation, it requires
     * both dates, and the !! throws a NullPointerException if either is null.
     */
    override suspend fun calculatePrice(
        propertyId: String,
        hotelId: String,
        reservation: DraftReservation
    ): Result2<LhReservationCalculationQuery.LhReservationCalculation> {
        // An empty hotelId is left out, as in calculateReservation.
        val input = ReservationCalculationInput(
            uuid = Input.fromNullable(hotelId.ifEmpty { null }),
            checkInDate = reservation.checkInDate!!.asDay(),
            checkOutDate = reservation.checkOutDate!!.asDay(),
            reservationRoomTypes = reservation.rooms.map { it.toCalculationInput() },
            reservationExtras = Input.optional(reservation.extras.map {
                // The fields are read from what asCustom returns, not from the draft extra itself.
                // This matches toExtraInput, keeping the priced extras and the created extras
                // consistent.
                val extra = DraftExtra.DraftExtraRules.asCustom(it)
                // Unlike toExtraInput, this input sends no category, allowMultiple, customExtra or
                // destroy. The prices are converted to doubles.
                ReservationExtrasInput(
                    id = Input.fromNullable(extra.id),
                    extraId = Input.fromNullable(extra.extraId),
                    name = Input.optional(extra.name),
                    adultPrice = Input.optional(extra.adultPrice.toDouble()),
                    adultQuantity = Input.optional(extra.adultQuantity),
                    childPrice = Input.optional(extra.childPrice.toDouble()),
                    childQuantity = Input.optional(extra.childQuantity),
                )
            }),
        )
        // RateListSelector picks the result.
        return apolloRequestManager.query2(
            LhReservationCalculationQuery(appId, propertyId, input),
            "network_calculate_reservation",
            transform = RateListSelector,
        )
    }

    /**
     * Sends the reservation-update email mutation to email, which goes as an explicit null when
     * null. ResponseMapper wraps NoEmailErrorMapper for the response, and BookingStatusSelector
     * picks the result.
     */
    override suspend fun cancelReservation(propertyId: String, reservationId: String, email: String?): Result2<ReservationFragment> =
        apolloRequestManager.mutate2(
            SendReservationUpdateEmailMutation(
                SendReservationEmailInput(Input.optional(appId), propertyId, reservationId, Input.optional(email))
            ),
            "network_send_confirmation_email",
            ResponseMapper(NoEmailErrorMapper),
            BookingStatusSelector,
        )

    /**
     * Sends the invoice email mutation. The response goes through the same NoEmailErrorMapper, and
     * the lambda casts the data for ReservationSelector, throwing if the type does not match.
     */
    override suspend fun updateStatus(propertyId: String, reservationId: String, email: String): Result2<ReservationFragment> =
        apolloRequestManager.mutate2(
            SendInvoiceEmailMutation(
                SendInvoiceEmailInput(Input.optional(appId), propertyId, reservationId, Input.optional(email))
            ),
            "network_send_invoice_email",
            ResponseMapper(NoEmailErrorMapper),
        ) { ReservationSelector(it as SendInvoiceEmailMutation.Data) }

    /**
     * Sends the reservation summary email mutation with the same mapper. InvoiceSelector gets the
     * cast data, and the cast throws if the type does not match.
     */
    override suspend fun deleteReservationById(propertyId: String, reservationId: String, email: String): Result2<ReservationFragment> =
        apolloRequestManager.mutate2(
            SendReservationSummaryEmailMutation(
                SendReservationSummaryEmailInput(Input.optional(appId), propertyId, reservationId, Input.optional(email))
            ),
            "network_send_summary_email",
            ResponseMapper(NoEmailErrorMapper),
        ) { InvoiceSelector(it as SendReservationSummaryEmailMutation.Data) }

    /**
     * A null roomTypeUuid is sent as an empty string because the field is required. The discount
     * is always sent. customRate counts only when hasCustomRate is true, so a rate of 120 with the
     * flag off leaves subtotalAmount out.
     */
    private fun DraftRoom.toRoomTypeInput() = ReservationRoomTypeInput(
        reservationRoomTypeUuid = Input.fromNullable(reservationRoomTypeUuid),
        roomTypeUuid = roomTypeUuid.orEmpty(),
        ratePlanUuid = Input.fromNullable(ratePlanUuid),
        roomUuid = Input.fromNullable(roomUuid),
        numberAdults = Input.fromNullable(adultsCount),
        numberChildren = Input.fromNullable(childrenCount),
        numberInfants = Input.fromNullable(infantsCount),
        discountAmount = Input.optional(discount.toDouble()),
        subtotalAmount = if (hasCustomRate) Input.optional(customRate.toDouble()) else Input.absent(),
    )

    /**
     * Mirrors toRoomTypeInput field for field, but builds the calculation type. A change to one
     * should be matched in the other, so that a price and a save send the same room.
     */
    private fun DraftRoom.toCalculationInput() = ReservationCalculationRoomTypeInput(
        reservationRoomTypeUuid = Input.fromNullable(reservationRoomTypeUuid),
        roomTypeUuid = roomTypeUuid.orEmpty(),
        ratePlanUuid = Input.fromNullable(ratePlanUuid),
        roomUuid = Input.fromNullable(roomUuid),
        numberAdults = Input.fromNullable(adultsCount),
        numberChildren = Input.fromNullable(childrenCount),
        numberInfants = Input.fromNullable(infantsCount),
        subtotalAmount = if (hasCustomRate) Input.optional(customRate.toDouble()) else Input.absent(),
        discountAmount = Input.optional(discount.toDouble()),
    )

    private fun DraftExtra.toExtraInput(): ReservationExtraInput {
        // asCustom runs first, and the category and custom flag are worked out from its result,
        // not from the original draft extra.
        val extra = DraftExtra.DraftExtraRules.asCustom(this)
        // Unlike the calculation input, this sends the category name, allowMultiple, customExtra
        // and destroy. All of them use Input.optional and so are sent even when null.
        return ReservationExtraInput(
            id = Input.fromNullable(extra.id),
            extraId = Input.fromNullable(extra.extraId),
            name = Input.optional(extra.name),
            category = Input.optional(DraftExtra.DraftExtraRules.sentCategory(extra).name),
            adultPrice = Input.optional(extra.adultPrice.toDouble()),
            adultQuantity = Input.optional(extra.adultQuantity),
            childPrice = Input.optional(extra.childPrice.toDouble()),
            childQuantity = Input.optional(extra.childQuantity),
            allowMultiple = Input.optional(extra.allowMultiple),
            customExtra = Input.optional(DraftExtra.DraftExtraRules.isCustom(extra)),
            destroy = Input.optional(extra.destroy),
        )
    }
}
