/*
 * Extension functions for BigDecimal that format percentages, test for a non-zero value and round
 * to two decimal places through one shared DecimalFormat.
 */
package app.money

import app.util.FormattingUtils
import java.math.BigDecimal
import java.text.DecimalFormat

private val numberRegex = """-?+\d+(\.,0*)?""".toRegex()

private val decimalFormat = DecimalFormat("#.##")

fun BigDecimal.toPercentString(): String {
    // Only plain strings made of digits, with an optional sign, match; these print grouped with no
    // fraction, and any other value prints with at most two fraction digits.
    val isNumber = this.toPlainString().matches(numberRegex)
    if (isNumber) {
        val percentFormat = DecimalFormat("###,###,###,##0")
        return "${percentFormat.format(this)}%"
    } else {
        val percentFormat = DecimalFormat()
        percentFormat.maximumFractionDigits = 2
        return "${percentFormat.format(this)}%"
    }
}

fun BigDecimal?.isNonZero(): Boolean {
    return this != null && this.compareTo(BigDecimal.ZERO) != 0
}

fun BigDecimal.roundToTwoPlaces(): BigDecimal {
    // The "#.##" pattern rounds half-even and drops trailing zeros, so 2.345 becomes "2.34" and
    // 2.50 becomes "2.5"; the separator is normalized before the text is parsed back.
    return BigDecimal(FormattingUtils.normalizeDecimalSeparator(decimalFormat.format(this)))
}
