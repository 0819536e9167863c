package app.ui.helpers

import java.math.BigDecimal

/**
 * Reads money stored as plain text back into a BigDecimal; a missing value reads as zero.
 */
class DecimalConverter {

    fun toBigDecimal(value: String?): BigDecimal = value?.let { BigDecimal(it) } ?: BigDecimal.ZERO
}
