/*
 * Carries reservation-wide calculation totals, each amount held exactly as given with nothing
 * derived here, and nullable so an absent value stays distinct from zero.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * displaySubtotal defaults to false but, being Boolean?, can still be null, so readers must handle
 * three states.
 */
@Keep
data class ReservationCalculationTotals(
    val roomTotal: BigDecimal? = null,
    val extraPersonTotal: BigDecimal? = null,
    val extrasTotal: BigDecimal? = null,
    val discountTotal: BigDecimal? = null,
    val processedCreditCardSurcharges: BigDecimal? = null,
    val totalFixedAmountTaxes: BigDecimal? = null,
    val totalPercentageTaxes: BigDecimal? = null,
    val serviceCharges: BigDecimal? = null,
    val total: BigDecimal? = null,
    val totalReceived: BigDecimal? = null,
    val outstanding: BigDecimal? = null,
    val displaySubtotal: Boolean? = false,
    val subtotal: BigDecimal? = null,
)
