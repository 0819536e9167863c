package format

import java.math.BigDecimal

/**
 * True for any amount other than zero, whatever its scale.
 */
val BigDecimal.hasAmount: Boolean
    get() = compareTo(BigDecimal.ZERO) != 0

/**
 * The amount a summary row shows, without a sign: the row's label tells a charge from a discount.
 */
fun BigDecimal.amountOf(): BigDecimal = abs()

/**
 * A percentage without trailing zeros, e.g. 10.50 gives "10.5%".
 */
fun BigDecimal.formatPercentage(): String = stripTrailingZeros().toPlainString() + "%"
