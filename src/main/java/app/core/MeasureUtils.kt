package app.core

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.measure.MeasureHelper
import layoutmath.ConstraintsMath

/**
 * Measures one child to its own size and places it at the origin.
 */
object MeasureUtils {
    fun measure(helper: MeasureHelper, scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult
     {
        // The child is measured with the incoming constraints narrowed by the offset the helper
        // reports.
        val offset = helper.measureChild(scope, measurable, constraints)
        helper.finish()
        val placeable = measurable.measure(ConstraintsMath.constrain(constraints, offset))
        return scope.layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }

    /**
     * A negative increment converts to its two's-complement UInt, so the sum wraps: 5u plus -1
     * gives 4u.
     */
    fun addToUInt(value: UInt, increment: Int): UInt = value + increment.toUInt()

    fun appendPair(builder: StringBuilder, first: String, separator: Char, second: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
    }

    /**
     * Multiplies before dividing, and the division truncates: (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
     */
    fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
        value * numerator / denominator + offset
}
