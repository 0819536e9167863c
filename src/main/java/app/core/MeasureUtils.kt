/*
 * Small arithmetic and string helpers that share no state.
 */
package app.core

object MeasureUtils {
    /**
     * A negative increment wraps through toUInt, so 5u plus -1 gives 4u.
     */
    fun addToUInt(value: UInt, increment: Int): UInt = value + increment.toUInt()

    fun appendPair(builder: StringBuilder, first: String, separator: Char, second: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
    }

    /**
     * Multiplies before the truncating division, for example 7 * 3 / 2 + 1 = 11.
     */
    fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
        value * numerator / denominator + offset
}
