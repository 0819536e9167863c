/*
 * Two small Compose helpers: one turns a duration-based animation spec's delay and duration into a
 * total in nanoseconds, and the other paints a text paragraph by forwarding its arguments.
 */
package app.core

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.style.TextDecoration

object DbRowMapper {

    fun <V : AnimationVector> computeDurationNanos(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        val delay = spec.delayMillis

        val duration = spec.durationMillis
        // Delay and duration are milliseconds, and their sum times 1,000,000 gives nanoseconds.
        // Example: 300 ms plus a 50 ms delay gives 350,000,000.
        return (duration + delay) * 1_000_000L
    }

    @OptIn(ExperimentalTextApi::class)
    fun drawWithDefaults(
        paragraph: Paragraph,
        canvas: Canvas,
        brush: Brush,
        alpha: Float,
        shadow: Shadow?,
        decoration: TextDecoration?
    ) {
        // Every caller argument is passed through unchanged, with null supplied for the final
        // parameter of paint.
        paragraph.paint(canvas, brush, alpha, shadow, decoration, null)
    }
}
