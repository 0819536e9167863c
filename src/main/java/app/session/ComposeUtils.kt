/*
 * Collects Compose and color helpers: sRGB transfer functions that blendColors uses to mix ARGB
 * ints in linear light, an alignment-line lookup for a layout placeable, argument checks that
 * interleave uses, a View-keyed nested-scroll interop connection and an int-to-Shader.TileMode
 * mapping. The helpers share no state, and only blendColors and interleave call other members
 * here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import android.graphics.Shader
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.NestedScrollInteropConnection
import kotlin.math.pow

object ComposeUtils {

	/**
	 * Decodes an sRGB component in 0..1 to linear light: at or below the 0.04045 knee it divides
	 * by 12.92, above it applies the 2.4 power curve, so 0.5 gives about 0.214.
	 */
	fun srgbToLinear(component: Float): Float =
		if (component <= 0.04045f) component / 12.92f
		else (((component + 0.055f) / 1.055f).toDouble()
			.pow(2.4000000953674316)).toFloat()

	/**
	 * Inverse of srgbToLinear, so linearToSrgb(0.214) returns about 0.5.
	 */
	fun linearToSrgb(component: Float): Float =
		if (component <= 0.0031308f) component * 12.92f
		else (1.0549999475479126 * component.toDouble()
			.pow(0.4166666567325592) - 0.054999999701976776).toFloat()

	internal fun calculateAlignmentLine(
		child: LookaheadCapablePlaceable,
		alignmentLine: AlignmentLine,
	): Int {
		// Throws when the placeable has no inner child, since the fallback path reads that child's
		// position.
		val wrapped =
			child.child
				?: throw IllegalStateException(
					"Child of $child cannot be null when calculating alignment line",
				)

		// A line the child itself reports wins; a present but null entry becomes Int.MIN_VALUE,
		// the value that means the line is absent.
		return if (child.measureResult.alignmentLines.containsKey(alignmentLine)) {
			child.measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
		} else {
			val measuredPosition = wrapped[alignmentLine]
			if (measuredPosition != Int.MIN_VALUE) {
				// Both flags are set only around replace() and reset right after, so they must stay
				// paired in this order.
				wrapped.isShallowPlacing = true
				child.isPlacingForAlignment = true
				// Re-placing updates wrapped.position before it is read below.
				child.replace()
				wrapped.isShallowPlacing = false
				child.isPlacingForAlignment = false
				val isVertical = alignmentLine is HorizontalAlignmentLine
				val positionInWrapped = if (isVertical) {
					wrapped.position.y
				} else {
					wrapped.position.x
				}
				// Offsets the inner measurement by the child's placement along the line's axis,
				// e.g. measured 10 with y 4 gives 14.
				val position: Int = measuredPosition + positionInWrapped
				position
			} else {
				Int.MIN_VALUE
			}
		}
	}

	fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int =
		if (startColor == endColor) {
			startColor
		} else {
			val startAlpha = (startColor shr 24 and 255) / 255f
			val startRed: Float = srgbToLinear((startColor shr 16 and 255) / 255.0f)
			val startGreen: Float = srgbToLinear((startColor shr 8 and 255) / 255.0f)
			val startBlue: Float = srgbToLinear((startColor and 255) / 255.0f)
			val endRed: Float = srgbToLinear((endColor shr 16 and 255) / 255.0f)
			val endGreen: Float = srgbToLinear((endColor shr 8 and 255) / 255.0f)
			val endBlue: Float = srgbToLinear((endColor and 255) / 255.0f)
			val alpha =
				startAlpha + fraction * ((endColor shr 24 and 255) / 255f - startAlpha)
			val red: Float = startRed + fraction * (endRed - startRed)
			val green: Float = startGreen + fraction * (endGreen - startGreen)
			val blue: Float = startBlue + fraction * (endBlue - startBlue)
			// output, outputRed and outputGreen hold red, green and blue in that order, as the
			// shifts below place them.
			val output: Float = linearToSrgb(red) * 255.0f
			val outputRed: Float = linearToSrgb(green) * 255.0f
			val outputGreen: Float = linearToSrgb(blue) * 255.0f
			val outputAlpha: Float = alpha * 255.0f
			// fraction is not clamped, so values outside 0..1 can round a channel beyond 0..255,
			// and its bits then land in a neighbouring channel.
			Math.round(outputAlpha) shl 24 or
					(Math.round(output) shl 16) or
					(Math.round(outputRed) shl 8) or
					Math.round(outputGreen)
		}

	/**
	 * Takes the message before the condition; the call in interleave resolves to this member
	 * rather than the standard require.
	 */
	fun require(
		message: String,
		condition: Boolean,
	) {
		if (!condition) { throw IllegalArgumentException(message) }
	}

	fun requireNonNegative(condition: Int) {
		if (condition < 0) { throw IllegalArgumentException() }
	}

	/**
	 * Throws NullPointerException, not IllegalArgumentException, when value is null.
	 */
	fun requireNotNull(
		value: Any?,
		message: String,
	) {
		if (value == null) {
			throw NullPointerException(message)
		}
	}

	fun interleave(
		a: String,
		b: String,
	): String {
		// a must be as long as b or one character longer, so the output alternates strictly, e.g.
		// ace and bd give abcde.
		require("Invalid input received", a.length - b.length in 0..1)

		return buildString(a.length + b.length) {
			for (i in a.indices) {
				append(a[i])

				if (b.length > i) {
					append(b[i])
				}
			}
		}
	}

	@Composable
	fun rememberViewAdapter(): NestedScrollConnection {
		val view = LocalView.current
		// The connection is rebuilt only when the hosting View changes.
		return remember(view) { NestedScrollInteropConnection(view = view) }
	}

	fun tileModeOf(tileMode: Int): Shader.TileMode =
		when (tileMode) {
			0 -> Shader.TileMode.CLAMP
			1 -> Shader.TileMode.REPEAT
			2 -> Shader.TileMode.MIRROR
			// DECAL exists only from API 31, so older devices fall back to CLAMP, as do unknown
			// codes.
			3 ->
				if (Build.VERSION.SDK_INT >=
					Build.VERSION_CODES.S
				) {
					Shader.TileMode.DECAL
				} else {
					Shader.TileMode.CLAMP
				}
			else -> Shader.TileMode.CLAMP
		}
}
