/*
 * Turns one API reservation fragment into the app's Reservation for a property. It parses dates
 * with YYYY_MM_DD and converts amounts through their string form to BigDecimal. Nested rooms,
 * payments, refunds, card types, extras, buyer details and taxes become repository or payment
 * models. Missing optional lists become empty lists and missing optional numbers get zero or false
 * defaults. The whole conversion sits in one try, so the caller gets either a complete Reservation
 * or null.
 */
package app.reservation.mapper

import app.availability.adapters.Reservation as ReservationFragment
import app.charges.TaxCharge
import app.draft2.BuyerType
import app.draft2.ChargesBreakdown
import app.draft2.ExtraCategory
import app.reservation.model.Reservation
import app.util.date.DateFormat2.YYYY_MM_DD
import app.util.date.parse
import app.util.date.parseOrNull
import com.torvino.repository.reservation.model.BuyerDetails
import com.torvino.repository.reservation.model.Payment
import com.torvino.repository.reservation.model.Refund
import com.torvino.repository.reservation.model.Room
import com.torvino.repository.reservation.model.RoomRate
import com.torvino.repository.reservation.model.RoomTotals
import com.torvino.service.reservation.model.ReservationExtra
import java.math.BigDecimal
import logging.Logger
import payment3.AcceptedCardType
import payment3.CardType
import payment3.CreditCardDetails
import payment3.RefundMethod

/**
 * Any exception while mapping, such as an unparseable number or date, is logged and null is
 * returned, so one bad field drops the whole reservation.
 */
fun ReservationFragment.toReservation(propertyUuid: String): Reservation? {
    // Alias for the receiver, so the named arguments below read as source fields.
    val source = this
    // Rooms, payments and accepted card types drop null entries with filterNotNull before mapping.
    // cardsOnFile maps null entries too, giving a card with a null id and an empty number. For a
    // Double, toString may use exponent form, for example 1.0E7, which toBigDecimal still parses,
    // giving 1.0E+7.
    try {
        // id is the uuid's hashCode widened to Long, so equal uuids always give equal ids.
        // Amounts converted through toString().toBigDecimal() keep the shortest decimal form,
        // so 0.1 stays 0.1.
        return Reservation(
            id = source.uuid.hashCode().toLong(),
            uuid = source.uuid,
            propertyUuid = propertyUuid,
            bookingReferenceId = source.bookingReferenceId,
            channelName = source.channelName.toString(),
            refundTotal = source.refundedTotal.toString().toBigDecimal(),
            paymentTotalAfterTax = source.paymentTotalAfterTax.toString().toBigDecimal(),
            paymentTotalOutstanding = source.paymentTotalOutstanding.toString().toBigDecimal(),
            bookedOnDate = source.bookedOnDate?.let { it.parseOrNull(YYYY_MM_DD) },
            cancelledAt = source.cancelledAt?.let {
                // Booking, cancellation, check-in/out timestamps, payment and refund dates use
                // parseOrNull. The reservation's and each room's check-in and check-out dates use
                // parse instead.
                it.parseOrNull(
                    YYYY_MM_DD
                )
            },
            checkInDate = source.checkInDate.parse(YYYY_MM_DD),
            checkedInDate = source.checkedInAt?.parseOrNull(YYYY_MM_DD),
            checkOutDate = source.checkOutDate.parse(YYYY_MM_DD),
            checkedOutDate = source.checkedOutAt?.parseOrNull(YYYY_MM_DD),
            status = Reservation.Status.fromApiValue(source.status),
            firstName = source.primaryContact?.firstName,
            lastName = source.primaryContact?.lastName,
            email = source.guest?.email,
            addressLine1 = source.guest?.address,
            addressLine2 = source.guest?.address2,
            city = source.guest?.city,
            postCode = source.guest?.postCode,
            state = source.guest?.state,
            country = source.guest?.country,
            guestComments = source.guest?.comments,
            guestPhoneNumber = source.guest?.phoneNumber,
            notes = source.notes,
            rooms = source.rooms.filterNotNull().map { room ->
                Room(
                    roomUuid = room.roomUuid,
                    roomNumber = room.roomNumber,
                    roomTypeUuid = room.roomTypeUuid,
                    roomTypeName = room.roomTypeName,
                    reservationRoomTypeUuid = room.reservationRoomTypeUuid,
                    checkInDate = room.checkInDate.parse(YYYY_MM_DD),
                    checkOutDate = room.checkOutDate.parse(YYYY_MM_DD),
                    description = room.description,
                    numberAdults = room.numberAdults,
                    numberInfants = room.numberInfants,
                    numberChildren = room.numberChildren,
                    extraAdults = room.extraAdults,
                    extraInfants = room.extraInfants,
                    extraChildren = room.extraChildren,
                    roomRate = room.roomRate?.let {
                        // A rate without a description gets an empty string. A room without a rate
                        // keeps roomRate null.
                        RoomRate(
                            uuid = it.uuid,
                            name = it.name,
                            description = it.description ?: ""
                        )
                    },
                    roomTotals = room.totals?.let {
                        // A room with no totals keeps roomTotals null rather than getting zero
                        // amounts.
                        RoomTotals(
                            discountAmount = it.discountAmount.toString().toBigDecimal(),
                            subtotalAmount = it.subtotalAmount.toString().toBigDecimal()
                        )
                    },
                )
            },
            payments = source.payments.filterNotNull().map { payment ->
                Payment(
                    uuid = payment.id,
                    amount = payment.amount.toString().toBigDecimal(),
                    totalAmount = payment.totalAmount.toString().toBigDecimal(),
                    creditCardSurchargeAmount = (payment.creditCardSurchargeAmount ?: 0.0).toString().toBigDecimal(),
                    creditCardSurchargePercentage = payment.creditCardSurchargePercentage
                        ?: 0.0,
                    note = payment.note,
                    paymentMethod = RefundMethod.fromPaymentMethod(payment.paymentMethod.toString()),
                    cardType = CardType.fromName(payment.cardType.toString()),
                    processed = payment.processed ?: false,
                    refunds = payment.refunds?.map {
                        // A missing refunds list becomes empty, and a missing isPartial becomes
                        // false. Each refund's method and card type are looked up by name, like
                        // the payment's.
                        Refund(
                            id = it.id,
                            amount = it.amount.toString().toBigDecimal(),
                            note = it.note,
                            refundMethod = RefundMethod.fromPaymentMethod(it.refundMethod.toString()),
                            cardType = CardType.fromName(it.cardType.toString()),
                            isPartial = it.isPartial ?: false,
                            refundedAt = it.refundedAt?.parseOrNull(YYYY_MM_DD),
                        )
                    } ?: emptyList(),
                    cardDetails = payment.cardDetails ?: "",
                    lastFourDigits = payment.lastFourDigits ?: "",
                    paidAt = payment.paidAt
                        ?.parseOrNull(YYYY_MM_DD),
                    isRecorded = payment.isRecorded ?: false,
                    isDeposit = payment.isDeposit ?: false,
                    isFullyRefunded = payment.isFullyRefunded ?: false,
                    refundableAmount = (payment.refundableAmount ?: 0.0).toString().toBigDecimal(),
                )
            },
            acceptedCardTypes = source.acceptedCardTypes?.filterNotNull()
                ?.map { cardType ->
                    AcceptedCardType(
                        id = cardType.id,
                        cardType = CardType.fromName(cardType.cardType.toString()),
                        description = cardType.description ?: "",
                        surchargePercentage = cardType.surchargePercentage ?: 0.0,
                    )
                } ?: emptyList(),
            paymentMethods = source.paymentMethods?.mapNotNull { method ->
                RefundMethod.fromPaymentMethod(method.toString())
            } ?: emptyList(),
            cardsOnFile = source.cardsOnFile?.map { card ->
                CreditCardDetails(
                    id = card?.id,
                    cardType = CardType.fromName(card?.cardType.toString()),
                    cardNumber = card?.last4 ?: "",
                    cardExpiryYear = card?.expiryYear ?: ""
                )
            } ?: emptyList(),
            totals = source.totals?.let {
                // Charge amounts are made non-negative with abs(), while received and outstanding
                // keep their sign. Missing totals give a default ChargesBreakdown rather than
                // null.
                ChargesBreakdown(
                    roomTotal = it.roomTotal.toString()
                        .toBigDecimal().abs(),
                    extraPersonTotal = it.extraPersonTotal.toString()
                        .toBigDecimal().abs(),
                    extras = it.extrasTotal.toString()
                        .toBigDecimal().abs(),
                    discount = it.discountTotal.toString()
                        .toBigDecimal().abs(),
                    creditCardSurcharges = it.processedCreditCardSurcharges
                        .toString().toBigDecimal().abs(),
                    serviceCharge = it.serviceCharges.toString()
                        .toBigDecimal().abs(),
                    serviceChargePercentage = it.serviceChargePercentage
                        .toFloat(),
                    totalReceived = it.totalReceived.toString().toBigDecimal(),
                    outstanding = it.outstanding.toString().toBigDecimal(),
                    totals = it.total.toString().toBigDecimal(),
                )
            } ?: ChargesBreakdown(),
            extras = source.extras?.map { reservationExtra ->
                ReservationExtra(
                    id = reservationExtra.id ?: -1,
                    extraId = reservationExtra.extraId,
                    name = reservationExtra.name ?: "",
                    category = reservationExtra.category.toString()
                        .let { category ->
                            if (reservationExtra.extraId == null) ExtraCategory.CUSTOM
                            else try {
                                // An extra with no extraId is always CUSTOM. An unknown
                                // category name makes valueOf throw, and that falls back to
                                // PER_BOOKING.
                                ExtraCategory.valueOf(category)
                            } catch (e: IllegalArgumentException) {
                                // If category is null, its toString() is "null", which valueOf
                                // rejects, so such an extra with an extraId also lands on
                                // PER_BOOKING. Extras without an id get -1, and missing prices,
                                // quantities and totals become zero.
                                ExtraCategory.PER_BOOKING
                            }
                        },
                    adultPrice = (reservationExtra.adultPrice ?: 0.0).toString().toBigDecimal(),
                    adultQuantity = reservationExtra.adultQuantity ?: 0,
                    adultTotal = (reservationExtra.adultTotal ?: 0.0).toString().toBigDecimal(),
                    childPrice = (reservationExtra.childPrice ?: 0.0).toString().toBigDecimal(),
                    childQuantity = reservationExtra.childQuantity ?: 0,
                    childTotal = (reservationExtra.childTotal ?: 0.0).toString().toBigDecimal(),
                    allowMultiple = reservationExtra.allowMultiple,
                    customExtra = reservationExtra.customExtra,
                    persisted = reservationExtra.persisted,
                    total = reservationExtra.total.toString().toBigDecimal(),
                )
            } ?: emptyList(),
            buyerDetails = source.buyerDetails?.let {
                // Built only when the fragment has buyer details; otherwise buyerDetails stays
                // null.
                BuyerDetails(
                    buyerType = try {
                        // An unknown buyer type falls back to INDIVIDUAL instead of failing
                        // the whole mapping.
                        BuyerType.valueOf(it.buyerType.toString())
                    } catch (e: IllegalArgumentException) {
                        // A null buyerType also arrives here, since valueOf receives the text
                        // "null".
                        BuyerType.INDIVIDUAL
                    },
                    vatNumber = it.vatNumber,
                    fiscalCode = it.fiscalCode,
                    recipientCode = it.recipientCode,
                    pecEmail = it.pecEmail,
                )
            },
            canGenerateInvoice = source.canGenerateInvoice,
            rectificationEnabled = source.rectificationEnabled,
            fixedTaxes = source.taxes?.fixed?.map { fixedTax ->
                TaxCharge(
                    id = fixedTax.id,
                    taxable = fixedTax.applyTax,
                    name = fixedTax.name,
                    adultTotal = fixedTax.total.toString().toBigDecimal().abs(),
                )
            } ?: emptyList(),
            percentageTaxes = source.taxes?.percentage?.map { percentTax ->
                TaxCharge(
                    id = percentTax.id,
                    taxable = percentTax.applyTax,
                    name = percentTax.name,
                    adultTotal = percentTax.total.toString().toBigDecimal().abs(),
                    percent = percentTax.percentage.toFloat(),
                )
            } ?: emptyList(),
        )
    } catch (e: Exception) {
        // Only Exception subclasses are caught, so an Error still propagates to the caller.
        Logger.logError(e)
    }
    // Reached only through the catch, because a successful mapping returns from inside the try.
    return null
}
