package app.base

import android.animation.ValueAnimator

/**
 * Hands each animated colour value to [colorListener].
 */
class ColorUpdateListener(private val colorListener: (color: Int) -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        colorListener(animation.animatedValue as Int)
    }
}
