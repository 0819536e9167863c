package app.charges

import java.io.Serializable
import java.math.BigDecimal

/**
 * A fixed or percentage tax on a reservation; percent is 0 for a fixed one.
 */
data class TaxCharge(
    val id: String,
    val taxable: Boolean,
    val name: String,
    val adultTotal: BigDecimal,
    val percent: Float = 0f
) : Serializable
