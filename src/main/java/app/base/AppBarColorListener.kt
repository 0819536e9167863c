/*
 * Turns an AppBarLayout's scroll position into a collapse fraction and, when that fraction crosses
 * the threshold, animates between the two colors, passing each frame to colorListener through the
 * update listeners. The shared expandedState records which side was last applied. While it is
 * null, the first crossing runs with zero duration, so the starting color is applied at once.
 */
package app.base

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref

class AppBarColorListener(
    private val threshold: Float,
    private val expandedState: Ref.ObjectRef<Boolean?>,
    private val startColor: Int,
    private val endColor: Int,
    private val colorAnimDuration: Long,
    private val colorListener: (color: Int) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so this goes
        // from 1 to 0; e.g. range 200, offset -150 gives 1 - 0.75 = 0.25. With a range of 0 it is
        // NaN, which fails both comparisons.
        val offset = 1 - (-verticalOffset / layout.totalScrollRange.toFloat())

        // An offset exactly equal to threshold matches neither branch and leaves the state
        // unchanged.
        if (offset < threshold
            && (expandedState.element == null || expandedState.element == true)
        ) {
            val colorAnimation =
                ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
            colorAnimation.duration = if (expandedState.element == null) 0 else colorAnimDuration
            // The state flips before start, so later offset callbacks on the same side of the
            // threshold don't start another animation.
            expandedState.element = false
            colorAnimation.addUpdateListener(ColorUpdateListener(colorListener))
            colorAnimation.start()
        } else if (offset > threshold
            && (expandedState.element == null || expandedState.element == false)
        ) {
            val colorAnimation =
                ValueAnimator.ofObject(ArgbEvaluator(), endColor, startColor)
            colorAnimation.duration = if (expandedState.element == null) 0 else colorAnimDuration
            expandedState.element = true
            colorAnimation.addUpdateListener(ReverseColorUpdateListener(colorListener))
            colorAnimation.start()
        }
    }

}
