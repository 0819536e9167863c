package app.core

// A Compose layout modifier's measure step that the shrinker merged into MeasureUtils, moved here
// unchanged: its helper type exists nowhere and can't be told from the code, and nothing in the
// app calls it. This file stays out of the build.

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.measure.MeasureHelper
import layoutmath.ConstraintsMath

/**
 * Measures one child to its own size and places it at the origin.
 */
object MeasureUtilsLibraryParts {
    fun measure(helper: MeasureHelper, scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult
     {
        // The child is measured with the incoming constraints narrowed by the offset the helper
        // reports.
        val offset = helper.measureChild(scope, measurable, constraints)
        helper.finish()
        val placeable = measurable.measure(ConstraintsMath.constrain(constraints, offset))
        return scope.layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }
}
