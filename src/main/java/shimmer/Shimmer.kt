/*
 * Defines a shimmer look from one progress value: alphaAt fades the highlight in and then out, and
 * createBrush draws it as a radial ring that grows from the top-left corner.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp
import kotlin.math.max

data class Shimmer(
    val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
    val progressForMaxAlpha: Float,
) : ShimmerStyle {

    // Alpha rises from 0 to 1 until progressForMaxAlpha, then falls back to 0.
    override fun alphaAt(progress: Float): Float {
        // progressForMaxAlpha must lie strictly between 0 and 1 to keep both divisions finite.
        // With 0.4, progress 0.2 and progress 0.7 both give an alpha of 0.5.
        return if (progress <= progressForMaxAlpha) {
            lerp(0f, 1f, progress / progressForMaxAlpha)
        } else {
            lerp(1f, 0f, (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha))
        }
    }

    override fun createBrush(progress: Float, size: Size): Brush {
        // Evenly spaced stops of transparent, full and transparent put the color at mid-radius,
        // which forms a ring.
        val sharedColors =
            listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f),
            )

        val diagonalOffset = Offset(0f, 0f)

        // At progress 1, a 100 by 60 size gives a radius of 200. The 0.01 floor avoids a zero
        // radius at progress 0.
        val radialSafeWidth =
            (max(size.width, size.height) * progress * 2)
                .coerceAtLeast(0.01f)
        return Brush.radialGradient(
            colors = sharedColors,
            center = diagonalOffset,
            radius = radialSafeWidth,
        )
    }
}
