package app.ui.util

import android.graphics.Typeface
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import app.api.ReservationResponse
import app.availability.adapters.Reservation
import app.core.AppConfig
import app.draft2.BuyerType
import app.draft2.ChargesBreakdown
import app.draft2.DraftReservation
import app.draft2.ExtraCategory
import app.draft2.ReservationExtra2
import app.util.FormattingUtils
import app.util.ThemeProvider
import app.util.date.DateFormat2.YYYY_MM_DD
import app.util.date.toDate
import app.util.date.toDateOrNullWithDefaults
import bm.FlowCollector
import com.bumptech.glide.manager.h_2
import com.google.gson.internal.j_2
import com.torvino.littlehotelier.view.ViewBindingDelegate
import com.torvino.repository.reservation.model.BuyerDetails
import com.torvino.repository.reservation.model.Payment
import com.torvino.repository.reservation.model.Refund
import com.torvino.repository.reservation.model.Room
import com.torvino.repository.reservation.model.RoomRate
import com.torvino.repository.reservation.model.RoomTotals
import com.torvino.service.reservation.model.ReservationExtra
import j0.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException
import `in`.Logger2
import payment3.AcceptedCardType
import payment3.CardType
import payment3.CreditCardDetails
import payment3.RefundMethod
import rm.LogContext
import rm.LogHolder
import rm.LogRecord
import t.AnimationVector
import t.VectorizedAnimationSpec
import u.BackgroundNode
import u0.Modifier
import v1.TextRangeValue
import z0.BrushSource
import z0.ColorValue
import z0.RectangleShape
import z0.Shape
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

object ComposeUtils : FontResolver, ThemeProvider {
    /**
     * Packs two floats into one Long: val1's raw bits in the high 32 bits, val2's in the low 32.
     */
    fun packFloats(val1: Float, val2: Float): Long {
        val v1 = val1.toBits().toLong()
        val v2 = val2.toBits().toLong()
        // The mask is needed because toLong sign-extends, so a negative val2 would fill the high
        // half with ones. Example: 1f is 0x3F800000 and -0f is 0x80000000, giving
        // 0x3F80000080000000.
        return (v1 shl 32) or (v2 and 0xFFFFFFFFL)
    }

    /**
     * Emits exactly one value, then throws AbortFlowException tagged with this collector so the
     * caller can tell its own abort apart and stop collecting after the first value.
     */
    suspend fun emitThenAbort(collector: FlowCollector<Any?>, value: Any?): Nothing {
        collector.emit(value)
        throw AbortFlowException(collector)
    }

    fun logTagged(logger: LogContext, record: LogRecord, tag: String) {
        // The tag is left-aligned and padded to 22 characters so the logger names line up in one
        // column. The line goes to LogHolder.logger; the logger argument only supplies its name.
        LogHolder.logger.fine("${record.name} ${"%-22s".format(tag)}: ${logger.name}")
    }

    /**
     * Returns a standalone node with full alpha and a rectangle shape; it is not chained onto
     * another modifier.
     */
    fun brushBackground(brush: BrushSource): Modifier =
        BackgroundNode(
            brush = brush,
            alpha = 1f,
            shape = RectangleShape,
        )

    fun Modifier.backgroundWithShape(color: Long, shape: Shape): Modifier = this.then(
        BackgroundNode(
            color = ColorValue(color),
            shape = shape,
        )
    )

    fun Modifier.backgroundWithColor(color: Long): Modifier =
        backgroundWithShape(color, RectangleShape)

    /**
     * Only interior colors are counted, because a transparent first or last color is replaced by
     * one entry, not two. Example: [red, transparent, blue] gives 1 below API 26.
     */
    fun countTransparentStops(colors: List<ColorValue>): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ needs no extra stops
            0
        } else {
            (1 until colors.lastIndex).count { index ->
                ColorValue.alpha(colors[index].value) == 0.0F
            }
        }

    // Below API 26 each transparent color is replaced by its neighbours with zero alpha
    fun toArgbColors(extraStopsCount: Int, colors: List<ColorValue>): IntArray {
        // On API 26+ each color is converted one to one and extraStopsCount is ignored.
        val resultColors: IntArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntArray(colors.size) { i ->
                h_2.p(colors[i].value)
            }
        } else {
            // The size relies on extraStopsCount coming from countTransparentStops on the same
            // list; a smaller count overflows the array in the fold below.
            IntArray(colors.size + extraStopsCount)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return resultColors

        val lastIndex = colors.lastIndex
        // The accumulator is the next write position in resultColors, and it is the index into
        // colors. An interior transparent color advances the position by 2, everything else by 1.
        colors.indices.fold(0) { i: Int, it: Int ->
            val color = colors[it].value
            val alpha = ColorValue.alpha(color)
            if (alpha == 0.0F) {
                // A transparent first color takes the second color with zero alpha, so this path
                // needs at least two colors.
                if (it == 0) {
                    resultColors[i + 0] =
                        h_2.p(
                            ColorValue.copyWithAlpha(
                                colors[1].value,
                                0.0f
                            )
                        )
                    i + 1
                } else if (it == lastIndex) {
                    resultColors[i + 0] =
                        h_2.p(
                            ColorValue.copyWithAlpha(
                                colors[it - 1].value,
                                0.0f
                            )
                        )
                    i + 1
                } else {
                    // An interior transparent color becomes two entries: the previous color, then
                    // the next color, both with zero alpha, so each side fades in its neighbour's
                    // hue. Example: [red, transparent, blue] becomes [red, red@0, blue@0, blue].
                    val c1 = colors[it - 1].value
                    resultColors[i + 0] =
                        h_2.p(
                            ColorValue.copyWithAlpha(
                                c1,
                                0.0f
                            )
                        )
                    resultColors[i + 1] =
                        h_2.p(
                            ColorValue.copyWithAlpha(
                                colors[it + 1].value,
                                0.0f
                            )
                        )
                    i + 2
                }
            } else {
                resultColors[i + 0] =
                    h_2.p(color)
                i + 1
            }
        }
        return resultColors
    }

    fun colorStopPositions(
        colorStops: List<Float>?,
        colors: List<ColorValue>,
        extraStopsCount: Int,
    ): FloatArray? {
        // With no extra stops, the positions pass through unchanged, and null stays null.
        if (extraStopsCount == 0) {
            return colorStops?.toFloatArray()
        }
        // Must be the same length as the array from toArgbColors for the same inputs.
        val result = FloatArray(colors.size + extraStopsCount)
        result[0] = colorStops?.get(0) ?: 0f
        val lastIndex = colors.lastIndex
        var i = 1
        // Without colorStops, interior positions are spaced evenly as index / lastIndex. Example:
        // 3 colors with a transparent middle give [0, 0.5, 0.5, 1].
        for (index in 1 until lastIndex) {
            val c1 = colors[index].value
            val v1 = if (colorStops != null) colorStops[index] else {
                index.toFloat() / colors.lastIndex
            }
            result[i++] = v1
            // A transparent stop takes its position twice
            if (ColorValue.alpha(c1) == 0.0F) {
                result[i++] = v1
            }
        }
        result[i] = colorStops?.get(colors.lastIndex) ?: 1f
        return result
    }

    fun createTypeface(
        name: String?,
        fontWeight: ActivityUpdateReservationBinding,
        style: Int,
    ): Typeface {
        // With no family, normal weight and style 0, the default typeface is returned without
        // creating a new one.
        if (style == 0 && fontWeight == ActivityUpdateReservationBinding.FontWeightNormal && name.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }
        // Only style 1 is treated as italic. A named family is first resolved with style 0, so
        // weight and italic come only from the arguments here.
        return Typeface.create(
            name?.let { Typeface.create(it, 0) } ?: Typeface.DEFAULT,
            fontWeight.weight,
            style == 1
        )
    }

    override fun resolveTypeface(
        name: CalendarViewModel,
        fontWeight: ActivityUpdateReservationBinding,
        style: Int,
    ): Typeface = createTypeface(name.familyName, fontWeight, style)

    override fun typefaceForWeight(
        fontWeight: ActivityUpdateReservationBinding,
        style: Int,
    ): Typeface = createTypeface(null, fontWeight, style)

    override fun defaultDuration() =
        AppConfig.instance.get().value().toInt()

    /**
     * Picks the largest unit that keeps the rounded value below 1000 and pads it to 6 characters.
     */
    fun formatDuration(nanos: Long): String {
        val str = when {
            // Negative values subtract half a unit because integer division truncates toward zero,
            // so -1_500 ns becomes -2 µs.
            nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
            nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
            nanos <= 0 -> "${(nanos - 500) / 1_000} µs"
            // The thresholds sit at 999.5 units so a value that would round up to 1000 moves to
            // the next unit. Example: 999_499 ns is 999 µs, but 999_500 ns is 1 ms.
            nanos < 999_500 -> "${(nanos + 500) / 1_000} µs"
            nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
            else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
        }
        // The seconds strings end in a space so that "s" takes the same width as "ms" and "µs".
        return "%6s".format(str)
    }

    fun daysBetween(
        draft: DraftReservation,
    ): Int {
        // If either date is missing, the result is 1.
        val start = draft.checkInDate ?: return 1
        val end = draft.checkOutDate ?: return 1

        val startMs = j_2.l(start).time
        val endMs = j_2.l(end).time
        // TimeUnit.convert truncates, so 36 hours gives 1, and a check-out before check-in gives a
        // negative count.
        return TimeUnit.DAYS.convert(
            (endMs - startMs),
            TimeUnit.MILLISECONDS
        ).toInt() + 1 - 1
    }

    /**
     * Anonymous classes have an empty simpleName, so their full binary name is used instead. The
     * identity hash is zero-padded to at least 7 hex digits, for example 0x1a2b as "0001a2b".
     */
    fun describeObject(obj: Any) =
        "${
            if (obj::class.java.isAnonymousClass) {
                obj::class.java.name
            } else {
                obj::class.java.simpleName
            }
        }@${
            String.format(
                "%07x",
                System.identityHashCode(obj)
            )
        }"

    /**
     * Throws IllegalArgumentException when the lists cannot be paired.
     */
    fun requireColorStops(colors: List<ColorValue>, colorStops: List<Float>?) {
        if (colorStops == null) {
            require(colors.size >= 2) {
                "colors must have length of at least 2 if colorStops is omitted."
            }
        } else {
            require(colors.size == colorStops.size) {
                "colors and colorStops arguments must have equal length."
            }
        }
    }

    /**
     * Throws IllegalStateException when the context has no MonotonicFrameClock.
     */
    fun requireFrameClock(context: CoroutineContext): MonotonicFrameClock {
        return context[MonotonicFrameClock.Key]
            ?: error(
                "A MonotonicFrameClock is not available in this CoroutineContext. " +
                        "Callers should supply an appropriate MonotonicFrameClock using " +
                        "withContext."
            )
    }

    // Shifts or shrinks the packed range [l] depending on how it overlaps the packed range [c]
    fun clampRange(l: Long, c: Long): Long {
        var o = TextRangeValue.start(l)
        var e = TextRangeValue.end(l)
        val l2 = TextRangeValue.start(c)
        val d = TextRangeValue.end(l)

        // No overlap: if l lies after c, both ends move left by c's length; if it lies before, l
        // is unchanged. Example: l [10,15) and c [2,5) give [7,12).
        if (l2 >= d || TextRangeValue.start(l) >= TextRangeValue.end(c)) {
            if (e > TextRangeValue.start(c)) {
                o -= TextRangeValue.end(c) - TextRangeValue.start(c)
                e -= TextRangeValue.end(c) - TextRangeValue.start(c)
            }
        } else if (!(TextRangeValue.start(c) > TextRangeValue.start(l) || TextRangeValue.end(l) > TextRangeValue.end(c))) {
            // c covers all of l, so l collapses to an empty range at c's start.
            o = TextRangeValue.start(c)
            e = o
        } else if (!(TextRangeValue.start(l) > TextRangeValue.start(c) || TextRangeValue.end(c) > TextRangeValue.end(l))) {
            // l covers all of c, so only l's end moves left by c's length.
            e -= TextRangeValue.end(c) - TextRangeValue.start(c)
        } else if (o < TextRangeValue.end(c) && TextRangeValue.start(c) <= o) {
            // c overlaps l's start: the start moves to c's start and the end moves left by c's
            // length. Example: l [4,10) and c [2,6) give [2,6).
            o = TextRangeValue.start(c)
            e -= TextRangeValue.end(c) - TextRangeValue.start(c)
        } else {
            // c overlaps l's end, so the end is cut back to c's start.
            e = TextRangeValue.start(c)
        }

        return FormattingUtils.textRange(o, e)
    }

    /**
     * A room with no adult count adds 1.
     */
    fun totalAdults(draft: DraftReservation): Int =
        draft.rooms.sumOf { it.adultsCount ?: 1 }


    fun totalChildren(draft: DraftReservation): Int =
        draft.rooms.sumOf { it.childrenCount ?: 1 }

    /**
     * Suspends until the next frame of the context's MonotonicFrameClock, and throws if the
     * context has none.
     */
    suspend fun <R> awaitFrame(onFrame: (frameTimeNanos: Long) -> R): R =
        requireFrameClock(coroutineContext).withFrameNanos(onFrame)

    /**
     * time is in milliseconds and is scaled to the nanoseconds the spec expects, so 16 becomes
     * 16_000_000.
     */
    fun VectorizedAnimationSpec.animateValue(
        time: Long,
        start: AnimationVector,
        end: AnimationVector,
        startVelocity: AnimationVector,
    ): AnimationVector =
        getValueFromNanos(
            time * 1_000_000L,
            start,
            end,
            startVelocity,
        )

    fun <VB> viewBinding(fragment: Fragment, viewBindingFactory: (View) -> VB): ViewBindingDelegate<VB> =
        ViewBindingDelegate<VB>(fragment, viewBindingFactory)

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
