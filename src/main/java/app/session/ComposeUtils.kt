package app.session

import android.graphics.Shader
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.k0_2
import app.core.ea_2
import e4.w_2
import app.util.e1_2
import app.util.g1_2
import im.b_2
import im.e_2
import app.serialization.y0_2
import compose.ui.layout.a_2
import compose.ui.layout.j_2
import kotlin.math.pow
import kotlin.reflect.KClass
import p1.l0_2

object ComposeUtils : e1_2 {
	override fun zza(): Any? {
		g1_2.a
		return ea_2.w.zza().q()
	}

	/**
	 * Values at or below 0.04045 use the linear segment. Example: 0.5 maps to ((0.5 + 0.055) /
	 * 1.055)^2.4 ≈ 0.214.
	 */
	fun srgbToLinear(component: Float): Float =
		if (component <= 0.04045f) component / 12.92f
		else (((component + 0.055f) / 1.055f).toDouble()
			.pow(2.4000000953674316)).toFloat()

	/**
	 * Inverse of srgbToLinear: 0.214 returns to about 0.5, and values at or below 0.0031308 are
	 * scaled by 12.92.
	 */
	fun linearToSrgb(component: Float): Float =
		if (component <= 0.0031308f) component * 12.92f
		else (1.0549999475479126 * component.toDouble()
			.pow(0.4166666567325592) - 0.054999999701976776).toFloat()

	fun calculateAlignmentLine(
		child: l0_2,
		alignmentLine: a_2,
	): Int {
		val wrapped =
			child.C0()
				?: throw IllegalStateException(
					"Child of $child cannot be null when calculating alignment line",
				)

		// A cached entry wins; a key present with a null value still yields Int.MIN_VALUE.
		return if (child.G0().e().containsKey(alignmentLine)) {
			child.G0().e()[alignmentLine] ?: Int.MIN_VALUE
		} else {
			val measuredPosition = wrapped.x(alignmentLine)
			// Int.MIN_VALUE means the line is absent; it is passed through rather than offset.
			if (measuredPosition != Int.MIN_VALUE) {
				// Both flags are set only around K0() and reset right after, so they must stay
				// paired in this order.
				wrapped.z = true
				child.A = true
				child.K0()
				wrapped.z = false
				child.A = false
				val isVertical = alignmentLine is j_2
				val positionInWrapped = if (isVertical) {
					j2.h_2.b(wrapped.I0())
				} else {
					(wrapped.I0() shr 32).toInt()
				}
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
			// Channels are unpacked as ARGB bytes scaled to 0..1. RGB is blended in linear light
			// and converted back, so the midpoint of two colors is not the plain byte average.
			val startAlpha = (startColor shr 24 and 255) / 255f
			val startRed: Float = srgbToLinear((startColor shr 16 and 255) / 255.0f)
			val startGreen: Float = srgbToLinear((startColor shr 8 and 255) / 255.0f)
			val startBlue: Float = srgbToLinear((startColor and 255) / 255.0f)
			val endRed: Float = srgbToLinear((endColor shr 16 and 255) / 255.0f)
			val endGreen: Float = srgbToLinear((endColor shr 8 and 255) / 255.0f)
			val endBlue: Float = srgbToLinear((endColor and 255) / 255.0f)
			val alpha =
				w_2.a((endColor shr 24 and 255) / 255f, startAlpha, fraction, startAlpha)
			val red: Float = w_2.a(endRed, startRed, fraction, startRed)
			val green: Float = w_2.a(endGreen, startGreen, fraction, startGreen)
			val blue: Float = w_2.a(endBlue, startBlue, fraction, startBlue)
			val output: Float = linearToSrgb(red) * 255.0f
			val outputRed: Float = linearToSrgb(green) * 255.0f
			val outputGreen: Float = linearToSrgb(blue) * 255.0f
			val outputAlpha: Float = alpha * 255.0f
			// Each channel is rounded to 0..255 and repacked as ARGB.
			Math.round(outputAlpha) shl 24 or
					(Math.round(output) shl 16) or
					(Math.round(outputRed) shl 8) or
					Math.round(outputGreen)
		}

	fun require(
		message: String,
		condition: Boolean,
	) {
		if (!condition) { throw IllegalArgumentException(message) }
	}

	fun requireNonNegative(condition: Int) {
		// Throws without a message.
		if (condition < 0) { throw IllegalArgumentException() }
	}

	fun requireNotNull(
		value: Any?,
		message: String,
	) {
		if (value == null) {
			// Throws NullPointerException, not IllegalArgumentException.
			throw NullPointerException(message)
		}
	}

	/**
	 * Any descriptor other than b_2 or y0_2 yields null.
	 */
	fun kotlinClassOf(descriptor: e_2): KClass<*>? {
		val resultClass: KClass<*>? =
			when (descriptor) {
				is b_2 -> descriptor.b
				// Unwrapping this descriptor yields null, so the lookup fails
				is y0_2 -> throw NullPointerException()
				else -> null
			}
		return  resultClass
	}

	fun interleave(
		a: String,
		b: String,
	): String {
		// a must be as long as b or one longer. Example: "ace" and "bd" give "abcde"; two empty
		// strings give "".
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
	fun rememberViewAdapter(): CalendarEventUpdateListener {
		val view = k0_2.f_4.current
		// A new listener is created only when the view changes.
		return remember(view) { CalendarEventUpdateListener(view = view) }
	}

	fun tileModeOf(tileMode: Int): Shader.TileMode =
		when (tileMode) {
			0 -> Shader.TileMode.CLAMP
			1 -> Shader.TileMode.REPEAT
			2 -> Shader.TileMode.MIRROR
			// Mode 3 resolves only on API S and later; earlier versions, and any unknown value,
			// fall back to CLAMP.
			3 ->
				if (Build.VERSION.SDK_INT >=
					Build.VERSION_CODES.S
				) {
					z0.y0_2.a.b()
				} else {
					Shader.TileMode.CLAMP
				}
			else -> Shader.TileMode.CLAMP
		}
}
