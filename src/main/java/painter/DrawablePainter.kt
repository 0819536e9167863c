/*
 * Draws an Android Drawable through the painter interfaces it extends. d() attaches
 * DrawableCallback, makes the drawable visible and starts it if it is Animatable; b() reverses
 * those steps in the opposite order, and a() just calls b(). DrawableCallback raises
 * frameCountState on each invalidation, and the draw method reads that count before it resizes the
 * drawable and draws it.
 */
package painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import c1.c_2
import com.google.gson.internal.l_2
import j0.g_2
import j0.n2_2
import j2.k_2
import y0.f_2
import z0.b_2
import z0.x_2
import kotlin.math.roundToInt

internal class DrawablePainter(private val drawable: Drawable) : c_2(), n2_2 {

    /**
     * Lazy creation means the same instance is reattached on every d() call.
     */
    private val callback by lazy { DrawableCallback(this) }
    val frameCountState = g_2.f(0)

    init {
        // A negative intrinsic width or height means the drawable has no intrinsic size, so the
        // bounds stay unset until the first draw.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun b() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun d() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun a() {
        b()
    }

    override fun c(alpha: Float): Boolean {
        // Maps 0..1 to 0..255. For example, 0.5 gives 127.5, which rounds to 128, and inputs
        // outside the range are clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun e(colorFilter: x_2?): Boolean {
        drawable.colorFilter = colorFilter?.a
        return true
    }

    override fun f(layoutDirection: k_2) {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                k_2.Ltr -> android.util.LayoutDirection.LTR
                k_2.Rtl -> android.util.LayoutDirection.RTL
            }
        )
    }

    /**
     * Returns f_2.d when either intrinsic dimension is negative.
     */
    override fun h(): Long {
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            l_2.h(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            f_2.d
        }
    }

    override fun b1.g_2.i() {
        val canvas = c0().e()
        // Reading the frame count makes this draw observe drawable invalidations
        frameCountState.value

        // The bounds are reset on every draw to the current area and replace those set in init.
        drawable.setBounds(
            0,
            0,
            f_2.e(this@i.c()).roundToInt(),
            f_2.c(this@i.c()).roundToInt()
        )

        // The finally block keeps canvas.g() and canvas.s() paired even if draw throws.
        try {
            canvas.g()
            drawable.draw((canvas as b_2).a)
        } finally {
            canvas.s()
        }
    }
}
