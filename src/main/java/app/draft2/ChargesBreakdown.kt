package app.draft2

import java.io.Serializable
import java.math.BigDecimal

/**
 * A reservation's totals, as its payment summary shows them.
 */
data class ChargesBreakdown(
    val roomTotal: BigDecimal = BigDecimal.ZERO,
    val extraPersonTotal: BigDecimal = BigDecimal.ZERO,
    val extras: BigDecimal = BigDecimal.ZERO,
    val discount: BigDecimal = BigDecimal.ZERO,
    val creditCardSurcharges: BigDecimal = BigDecimal.ZERO,
    val serviceCharge: BigDecimal = BigDecimal.ZERO,
    val serviceChargePercentage: Float = 0f,
    val totalReceived: BigDecimal = BigDecimal.ZERO,
    val outstanding: BigDecimal = BigDecimal.ZERO,
    val totals: BigDecimal = BigDecimal.ZERO
) : Serializable
