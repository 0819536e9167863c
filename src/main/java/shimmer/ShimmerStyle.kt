package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

/**
 * How a placeholder's highlight looks as its animation runs from progress 0 to 1.
 */
interface ShimmerStyle {

    val animationSpec: InfiniteRepeatableSpec<Float>

    fun alphaAt(progress: Float): Float

    fun createBrush(progress: Float, size: Size): Brush
}
