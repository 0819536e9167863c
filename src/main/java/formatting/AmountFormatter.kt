package formatting

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money amounts as the app keeps them: two decimal places.
 */
object AmountFormatter {

    /**
     * Rounds half to even at two places, so 2.345 becomes 2.34 and 0.1 becomes 0.10.
     */
    fun normalize(amount: BigDecimal): BigDecimal = amount.setScale(2, RoundingMode.HALF_EVEN)

    /**
     * The amount at two places as plain digits, e.g. 12.5 gives "12.50"; a missing amount gives
     * "0.00".
     */
    fun format(value: BigDecimal?): String = normalize(value ?: BigDecimal.ZERO).toPlainString()
}
