/*
 * Converts one reservation calculation response into the app's ReservationCalculation, turning
 * each amount into a BigDecimal and copying ids, guest counts and displaySubtotal as they are. A
 * null totals block or room type list stays null rather than becoming zeros or an empty list. The
 * conversion is all or nothing: one failing field gives no calculation at all.
 */
package app.calculation

import app.reservation4.LhReservationCalculationQuery
import com.torvino.repository.reservation.model.ReservationCalculation
import com.torvino.repository.reservation.model.ReservationCalculationRoomType
import com.torvino.repository.reservation.model.ReservationCalculationTotals
import logging.Logger

/**
 * Maps a reservation calculation response onto the app's calculation model; amounts keep the
 * shortest decimal form of the response's doubles.
 */
object ReservationCalculationMapper {

    /**
     * Null when the response cannot be mapped; the cause is logged.
     */
    fun toReservationCalculation(source: LhReservationCalculationQuery.LhReservationCalculation): ReservationCalculation? =
        try {
            // Built as one expression inside try, so a throw from any field reaches the catch and
            // no partly filled calculation is returned.
            ReservationCalculation(
                totals = source.totals?.let {
                    // An amount of 0.1 becomes BigDecimal 0.1 with scale 1, not the double's exact
                    // binary value 0.1000000000000000055511151231257827021181583404541015625.
                    ReservationCalculationTotals(
                        roomTotal = it.roomTotal.toBigDecimal(),
                        extraPersonTotal = it.extraPersonTotal.toBigDecimal(),
                        extrasTotal = it.extrasTotal.toBigDecimal(),
                        discountTotal = it.discountTotal.toBigDecimal(),
                        processedCreditCardSurcharges = it.processedCreditCardSurcharges.toBigDecimal(),
                        totalFixedAmountTaxes = it.totalFixedAmountTaxes.toBigDecimal(),
                        totalPercentageTaxes = it.totalPercentageTaxes.toBigDecimal(),
                        serviceCharges = it.serviceCharges.toBigDecimal(),
                        total = it.total.toBigDecimal(),
                        totalReceived = it.totalReceived.toBigDecimal(),
                        outstanding = it.outstanding.toBigDecimal(),
                        displaySubtotal = it.displaySubtotal,
                        subtotal = it.subtotal.toBigDecimal(),
                    )
                },
                reservationRoomTypes = source.reservationRoomTypes?.map {
                    // One entry per response entry, in the same order; an empty list maps to an
                    // empty list.
                    ReservationCalculationRoomType(
                        roomTypeUuid = it.roomTypeUuid,
                        ratePlanUuid = it.ratePlanUuid,
                        roomUuid = it.roomUuid,
                        numberAdults = it.numberAdults,
                        numberChildren = it.numberChildren,
                        numberInfants = it.numberInfants,
                        discountAmount = it.discountAmount.toBigDecimal(),
                        extraOccupantsTotal = it.extraOccupantsTotal.toBigDecimal(),
                        roomSubtotal = it.roomSubtotal.toBigDecimal(),
                        subtotalAmount = it.subtotalAmount.toBigDecimal(),
                    )
                },
            )
        } catch (e: Exception) {
            // Catches Exception, which covers the NumberFormatException toBigDecimal throws for a
            // NaN or infinite double; a Throwable that is not an Exception passes through.
            Logger.logError(e)
            null
        }
}
