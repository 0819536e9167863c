/*
 * Extension helpers for Android views, Glide image loading, Compose painting, and remembered fling
 * and overscroll objects. The visibility helpers all end in setVisible, which shows the view or
 * applies a hidden state chosen by the caller. The two Composable functions cache their results
 * with remember, keyed on density or on context and overscroll configuration, so recomposition
 * reuses the same object until those inputs change. Invisible-member errors are suppressed for the
 * whole file.
 */
@file:JvmName("ViewExtensions")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.NoOpOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.base.AppBarColorListener
import app.base.CornerOutlineProvider
import app.base.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.AppBarLayout
import com.torvino.littlehotelier.R
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Pass View.GONE or View.INVISIBLE as hiddenState; it is used only when isVisible is false.
 */
fun View.setVisible(hiddenState: Int, isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else hiddenState
}

fun ImageView.loadThumbnail(
    thumbnail: String,
    placeholderResource: Int = R.drawable.ic_image_placeholder,
    dimensionRes: Int? = null
) {
    // The error drawable is always this placeholder, even when a different placeholderResource is
    // passed.
    val errorResource = R.drawable.ic_image_placeholder

    val request = Glide.with(context)
        .load(thumbnail)
        .error(errorResource)
        .placeholder(placeholderResource)

    // Add corner radius if dimension resource is provided
    dimensionRes?.let { cornerRes ->
        val cornerDimension = resources.getDimensionPixelOffset(cornerRes)
        // With a corner dimension, the image is center-cropped before the corners are rounded;
        // without one, it is only center-cropped.
        request.transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerDimension)))
    } ?: request.transform(CenterCrop())

    request.into(this)
}

fun Modifier.paintModifier(
    painter: Painter,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Inside,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null
): Modifier = this.paint(
        painter = painter,
        sizeToIntrinsics = true,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
)

fun AppBarLayout.setupAppBarColor(backgroundColor: Int, baseColor: Int, colorUpdate: (Int) -> Unit) {
    // Starts out holding null and is handed to the listener, so its value persists across offset
    // callbacks for this registration.
    val lastColor = Ref.ObjectRef<Boolean?>()
    addOnOffsetChangedListener(
        AppBarColorListener(
            0.1F,
            lastColor,
            baseColor,
            backgroundColor,
            200L,
            colorUpdate
        )
    )
}

/**
 * Builds the spline decay spec from the current density and keeps it until density.density
 * changes; the fling behavior is then rebuilt only when the spec changes.
 */
@Composable
fun rememberDensityScale(): FlingBehavior {
    val density = LocalDensity.current
    val decaySpec =
        remember(density.density) {
            SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec<Float>()
        }
    return remember(decaySpec) {
        DefaultFlingBehavior(decaySpec)
    }
}

fun View.applyBottomSheetCorners(slideOffset: Float = 0f, defaultRadius: Int = R.dimen.card_corner_radius_bottomSheet) {
    var cornerRadius = resources.getDimensionPixelOffset(defaultRadius).toFloat()
    // The full radius is kept up to 75% expansion. Beyond that it shrinks as (1 - offset) * radius
    // * 10, e.g. offset 0.95 with a 20px radius gives 0.05 * 20 * 10 = 10px, and offset 1.0 gives
    // 0.
    if (slideOffset > 0.75f) {
        // Gradually reduce corner radius as the sheet expands
        cornerRadius = (1f - slideOffset) * resources.getDimensionPixelOffset(defaultRadius) * 10
    }
    outlineProvider = CornerOutlineProvider(cornerRadius)
    // A zero radius turns off outline clipping, so a fully expanded sheet has square corners.
    clipToOutline = cornerRadius > 0
}

fun View.setDebouncedClickListener(block: () -> Unit) {
    // Each call wraps block in a new DebouncedClickListener with a 1000 ms interval.
    setOnClickListener(DebouncedClickListener(intervalMillis = 1000L, action = block))
}

fun View.setEnabledState(isEnabled: Boolean) {
    alpha = if (isEnabled) 1.0f else 0.5f
    // Only alpha and clickability change; the view's isEnabled property is left as it is.
    isClickable = isEnabled
}

fun View.setViewVisible(visible: Boolean) {
    setVisible(View.GONE, visible)
}

fun View.animateAlpha(isVisible: Boolean, duration: Int = 200) {
    val hiddenState = View.GONE
    val alphaEnd = if (isVisible) 1f else 0f
    // The duration scales with the remaining alpha distance, e.g. going from alpha 0.5 to 1 with
    // duration 200 gives 100 ms.
    val animationDuration = (duration * abs(alphaEnd - this.alpha)).toLong()
    this.animate().alpha(alphaEnd).setDuration(animationDuration)
    // Visibility is set right away and does not wait for the alpha animation to finish.
    setVisible(hiddenState, isVisible)
}

/**
 * Maps a primitive class to its boxed class, e.g. int to Integer. Any other class is returned
 * unchanged, and the cast to Class<T> is not checked at runtime.
 */
@Suppress("HasPlatformType", "UNCHECKED_CAST")
fun <T> Class<*>.toWrapperClass() = when {
    this == Int::class.javaPrimitiveType -> Int::class.javaObjectType
    this == Float::class.javaPrimitiveType -> Float::class.javaObjectType
    this == Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
    this == Double::class.javaPrimitiveType -> Double::class.javaObjectType
    this == Long::class.javaPrimitiveType -> Long::class.javaObjectType
    this == Char::class.javaPrimitiveType -> Char::class.javaObjectType
    this == Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
    this == Short::class.javaPrimitiveType -> Short::class.javaObjectType
    this == Void.TYPE -> Void::class.java
    else -> this
} as Class<T>

/**
 * Converts dp to pixels.
 */
fun Resources.dpToPx(dp: Float): Int {
    // toInt truncates, e.g. 10dp at density 2.75 gives 27.5, which becomes 27.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberThemeResolver(): OverscrollEffect {
    val context = LocalContext.current
    val config = LocalOverscrollConfiguration.current
    return remember(context, config) {
        // With no overscroll configuration provided, a no-op effect is returned, so no edge glow
        // or stretch is drawn.
        if (config != null) {
            AndroidEdgeEffectOverscrollEffect(context, config)
        } else {
            NoOpOverscrollEffect
        }
    }
}
