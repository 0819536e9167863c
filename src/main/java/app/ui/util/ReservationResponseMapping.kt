package app.ui.util

// Moved unchanged out of app/ui/util/ComposeUtils: the GraphQL-reservation-to-model mapping, a
// second copy of app/reservation/mapper/ReservationMapper.kt's toReservation, which the build
// compiles and the app calls. This copy stays out of the build.

import app.api.ReservationResponse
import app.availability.adapters.Reservation
import app.draft2.BuyerType
import app.draft2.ChargesBreakdown
import app.draft2.ExtraCategory
import app.draft2.ReservationExtra2
import app.util.date.DateFormat2.YYYY_MM_DD
import app.util.date.toDate
import app.util.date.toDateOrNullWithDefaults
import com.torvino.repository.reservation.model.BuyerDetails
import com.torvino.repository.reservation.model.Payment
import com.torvino.repository.reservation.model.Refund
import com.torvino.repository.reservation.model.Room
import com.torvino.repository.reservation.model.RoomRate
import com.torvino.repository.reservation.model.RoomTotals
import com.torvino.service.reservation.model.ReservationExtra
import `in`.Logger2
import payment3.AcceptedCardType
import payment3.CardType
import payment3.CreditCardDetails
import payment3.RefundMethod
import java.math.BigDecimal

object ReservationResponseMapping {
    /**
     * Any exception while mapping, such as an unparseable number or date, is logged and null is
     * returned, so one bad field drops the whole reservation.
     */
    fun toReservation(source: ReservationResponse, propertyUuid: String): Reservation? {
        try {
            // id is the uuid's hashCode widened to Long, so equal uuids always give equal ids.
            // Amounts converted through toString().toBigDecimal() keep the shortest decimal form,
            // so 0.1 stays 0.1.
            return Reservation(
                id = source.uuid.hashCode().toLong(),
                uuid = source.uuid,
                propertyId = propertyUuid,
                bookingReferenceId = source.bookingReferenceId,
                channelName = source.channelName.toString(),
                refundedTotal = source.refundedTotal.toString().toBigDecimal(),
                paymentTotalAfterTax = source.paymentTotalAfterTax.toString().toBigDecimal(),
                paymentTotalOutstanding = source.paymentTotalOutstanding.toString().toBigDecimal(),
                bookedOn = source.bookedOnDate?.let { it.toDateOrNullWithDefaults(YYYY_MM_DD) },
                cancelledAt = source.cancelledAt?.let {
                    it.toDateOrNullWithDefaults(
                        YYYY_MM_DD
                    )
                },
                guestCheckIn = source.checkInDate.toDate(YYYY_MM_DD),
                guestCheckedIn = source.checkedInAt?.toDateOrNullWithDefaults(YYYY_MM_DD),
                guestCheckOut = source.checkOutDate.toDate(YYYY_MM_DD),
                guestCheckedOut = source.checkedOutAt?.toDateOrNullWithDefaults(YYYY_MM_DD),
                status = Reservation.Status.fromApiValue(source.status),
                guestFirstName = source.primaryContact?.firstName,
                guestLastName = source.primaryContact?.lastName,
                guestEmail = source.guest?.email,
                guestAddress = source.guest?.address,
                guestAddress2 = source.guest?.address2,
                guestCity = source.guest?.city,
                guestPostCode = source.guest?.postCode,
                guestState = source.guest?.state,
                guestCountry = source.guest?.country,
                guestComments = source.guest?.comments,
                guestPhoneNumber = source.guest?.phoneNumber,
                notes = source.notes,
                rooms = source.rooms.filterNotNull().map { room ->
                    Room(
                        uuid = room.roomUuid,
                        roomNumber = room.roomNumber,
                        roomTypeId = room.roomTypeUuid,
                        roomTypeName = room.roomTypeName,
                        roomTypeReservationUuid = room.reservationRoomTypeUuid,
                        checkInDate = room.checkInDate.toDate(YYYY_MM_DD),
                        checkOutDate = room.checkOutDate.toDate(YYYY_MM_DD),
                        description = room.description,
                        numberAdults = room.numberAdults,
                        numberInfants = room.numberInfants,
                        numberChildren = room.numberChildren,
                        extraAdults = room.extraAdults,
                        extraInfants = room.extraInfants,
                        extraChildren = room.extraChildren,
                        roomRate = room.roomRate?.let {
                            RoomRate(
                                uuid = it.uuid,
                                name = it.name,
                                description = it.description ?: ""
                            )
                        },
                        totals = room.totals?.let {
                            RoomTotals(
                                discountAmount = it.discountAmount.toString().toBigDecimal(),
                                subtotalAmount = it.subtotalAmount.toString().toBigDecimal()
                            )
                        },
                    )
                },
                payments = source.payments.filterNotNull().map { payment ->
                    Payment(
                        id = payment.id,
                        amount = BigDecimal(payment.amount),
                        totalAmount = BigDecimal(payment.totalAmount),
                        creditCardSurchargeAmount = BigDecimal(payment.creditCardSurchargeAmount ?: 0.0),
                        creditCardSurchargePercentage = payment.creditCardSurchargePercentage
                            ?: 0.0,
                        note = payment.note,
                        paymentMethod = RefundMethod.fromPaymentMethod(payment.paymentMethod.toString()),
                        cardType = CardType.fromName(payment.cardType.toString()),
                        processed = payment.processed ?: false,
                        refunds = payment.refunds?.map {
                            Refund(
                                id = it.id,
                                amount = BigDecimal(it.amount),
                                note = it.note,
                                refundMethod = RefundMethod.fromPaymentMethod(it.refundMethod.toString()),
                                cardType = CardType.fromName(it.cardType.toString()),
                                isPartial = it.isPartial ?: false,
                                refundedAt = it.refundedAt?.toDateOrNullWithDefaults(YYYY_MM_DD),
                            )
                        } ?: emptyList(),
                        cardDetails = payment.cardDetails ?: "",
                        lastFourDigits = payment.lastFourDigits ?: "",
                        paidAt = payment.paidAt
                            ?.toDateOrNullWithDefaults(YYYY_MM_DD),
                        isRecorded = payment.isRecorded ?: false,
                        isDeposit = payment.isDeposit ?: false,
                        isFullyRefunded = payment.isFullyRefunded ?: false,
                        refundableAmount = BigDecimal(payment.refundableAmount ?: 0.0),
                    )
                },
                acceptedCardTypes = source.acceptedCardTypes?.filterNotNull()
                    ?.map { cardType ->
                        AcceptedCardType(
                            cardId = cardType.id,
                            name = CardType.fromName(cardType.cardType.toString()),
                            desc = cardType.description ?: "",
                            surchargePercentage = cardType.surchargePercentage ?: 0.0,
                        )
                    } ?: emptyList(),
                paymentMethods = source.paymentMethods?.mapNotNull { method ->
                    RefundMethod.fromPaymentMethod(method.toString())
                } ?: emptyList(),
                cardsOnFile = source.cardsOnFile?.map { card ->
                    CreditCardDetails(
                        recordId = card?.id,
                        cardType = CardType.fromName(card?.cardType.toString()),
                        cardNumber = card?.last4 ?: "",
                        cardExpiryYear = card?.expiryYear ?: ""
                    )
                } ?: emptyList(),
                reservationTotals = source.totals?.let {
                    // Charge amounts are made non-negative with abs(), while paid, balance and
                    // paymentOutstanding keep their sign. Missing totals give a default
                    // ChargesBreakdown rather than null.
                    ChargesBreakdown(
                        roomCharges = it.roomTotal.toString()
                            .toBigDecimal().abs(),
                        extrasCharges = it.extrasTotal.toString()
                            .toBigDecimal().abs(),
                        additionalPersons = it.extraPersonTotal.toString()
                            .toBigDecimal().abs(),
                        discount = it.discountTotal.toString()
                            .toBigDecimal().abs(),
                        creditCardSurchargeTotal = it.processedCreditCardSurcharges
                            .toString().toBigDecimal().abs(),
                        totalAfterTax = it.processedCreditCardSurcharges
                            .toString().toBigDecimal().abs(),
                        totalPercentageTaxes = it.totalPercentageTaxes
                            .toFloat(),
                        serviceCharges = it.serviceCharges.toString()
                            .toBigDecimal().abs(),
                        subTotal = it.subtotal.toString()
                            .toBigDecimal().abs(),
                        total = it.total.toString()
                            .toBigDecimal().abs(),
                        paid = it.totalReceived.toString().toBigDecimal(),
                        balance = it.outstanding.toString().toBigDecimal(),
                        paymentOutstanding = it.paymentOutstanding.toString().toBigDecimal(),
                        serviceChargable = it.serviceChargeable,
                        servicePercentage = it.serviceChargePercentage
                            .toFloat(),
                    )
                } ?: ChargesBreakdown(),
                extras = source.extras?.map { reservationExtra ->
                    ReservationExtra(
                        id = reservationExtra.id ?: -1,
                        extraId = reservationExtra.extraId,
                        name = reservationExtra.name ?: "",
                        extraCategory = reservationExtra.category.toString()
                            .let { category ->
                                if (reservationExtra.extraId == null) ExtraCategory.CUSTOM
                                else try {
                                    // An extra with no extraId is always CUSTOM. An unknown
                                    // category name makes valueOf throw, and that falls back to
                                    // PER_BOOKING.
                                    ExtraCategory.valueOf(category)
                                } catch (e: IllegalArgumentException) {
                                    ExtraCategory.PER_BOOKING
                                }
                            },
                        adultPrice = BigDecimal(reservationExtra.adultPrice ?: 0.0),
                        adultQuantity = reservationExtra.adultQuantity ?: 0,
                        adultTotal = BigDecimal(reservationExtra.adultTotal ?: 0.0),
                        childPrice = BigDecimal(reservationExtra.childPrice ?: 0.0),
                        childQuantity = reservationExtra.childQuantity ?: 0,
                        childTotal = BigDecimal(reservationExtra.childTotal ?: 0.0),
                        allowMultiple = reservationExtra.allowMultiple,
                        customExtra = reservationExtra.customExtra,
                        persisted = reservationExtra.persisted,
                        total = BigDecimal(reservationExtra.total),
                    )
                } ?: emptyList(),
                buyerDetails = source.buyerDetails?.let {
                    BuyerDetails(
                        buyerType = try {
                            // An unknown buyer type falls back to INDIVIDUAL instead of failing
                            // the whole mapping.
                            BuyerType.valueOf(it.buyerType.toString())
                        } catch (e: IllegalArgumentException) {
                            BuyerType.INDIVIDUAL
                        },
                        vatNumber = it.vatNumber,
                        fiscalCode = it.fiscalCode,
                        recipientCode = it.recipientCode,
                        pecEmail = it.pecEmail,
                    )
                },
                canBeReceipted = source.canGenerateInvoice,
                canAmendReceipt = source.rectificationEnabled,
                fixedTaxes = source.taxes?.fixed?.map { fixedTax ->
                    ReservationExtra2(
                        id = fixedTax.id,
                        taxable = fixedTax.applyTax,
                        name = fixedTax.name,
                        adultTotal = fixedTax.total.toString().toBigDecimal().abs(),
                    )
                } ?: emptyList(),
                percentedTaxes = source.taxes?.percentage?.map { percentTax ->
                    ReservationExtra2(
                        id = percentTax.id,
                        taxable = percentTax.applyTax,
                        name = percentTax.name,
                        adultTotal = percentTax.total.toString().toBigDecimal().abs(),
                        percent = percentTax.percentage.toFloat(),
                    )
                } ?: emptyList(),
            )
        } catch (e: Exception) {
            Logger2.e(e)
        }
        return null
    }
}
