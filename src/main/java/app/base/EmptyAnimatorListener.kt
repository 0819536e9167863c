/*
 * Gives subclasses final no-op repeat, start and cancel callbacks, leaving only onAnimationEnd to
 * implement.
 */
package app.base

import android.animation.Animator

/**
 * Empty class to minimize listeners implementation
 */
internal abstract class EmptyAnimatorListener : Animator.AnimatorListener {

    final override fun onAnimationRepeat(animation: Animator) = Unit

    final override fun onAnimationStart(animation: Animator) = Unit

    final override fun onAnimationCancel(animation: Animator) = Unit
}
