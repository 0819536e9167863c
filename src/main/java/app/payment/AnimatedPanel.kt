/*
 * Animates a bottom panel in and out over a dimmed background. show rounds the content's corners
 * and, for an instant show, hides the content and fades the background in; open slides the content
 * up from below the display; close slides it back down, fades the background out and calls back
 * when the fade ends. close animates only when the background alpha is exactly 1, so it depends on
 * show's fade having finished.
 */
package app.payment

import android.animation.Animator
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.base.EmptyAnimatorListener
import dagger.internal.Preconditions
import app.ui.helpers.applyBottomSheetCorners

/**
 * Animates a touchable panel and its background in and out.
 */

class AnimatedPanel(
        contentLayout: LinearLayout,
        backgroundLayout: FrameLayout
) {

    val contentView: View = contentLayout
    val backgroundView: View = backgroundLayout

    /**
     * Set by the first animated close and not cleared here, so later close calls made while the
     * background is at full alpha do nothing.
     */
    var isClosing = false

    /**
     * Closes the panel by sliding the contentView down and fading the background out,
     * then calls [callbackClose]; calls it right away when the background is not fully shown.
     */
    fun close(
            activity: Activity,
            callbackClose: () -> Unit
    ) {
        when (backgroundView.alpha) {
            1f -> if (!isClosing) {
                isClosing = true
                if (contentView.visibility == View.VISIBLE) {
                    contentView.animate()
                            .translationY(
                                    activity.windowManager.defaultDisplay.height.toFloat()
                            )
                            .setDuration(250)
                }
                backgroundView.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .setListener(CloseListener(callbackClose))
            }
            else -> callbackClose()
        }
    }

    fun open(activity: Activity) {
        if (contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
            // Setting y to the display height puts the panel's top at the screen's bottom edge;
            // animating translationY to 0 then returns it to its laid-out position.
            contentView.y = activity.windowManager.defaultDisplay.height.toFloat()
            contentView.alpha = 1.0f
            contentView.animate()
                    .translationY(0f)
                    .setDuration(250)
        }
    }

    fun show(
            activity: Activity,
            isInstantShow: Boolean
    ) {
        val window = activity.window
        Preconditions.checkNotNull(window)
        contentView.applyBottomSheetCorners()
        // Without an instant show only the corners change; visibility and background alpha stay as
        // they are.
        if (isInstantShow) {
            contentView.visibility = View.INVISIBLE
            backgroundView.alpha = 0f
            backgroundView.animate()
                    .alpha(1f)
                    .setDuration(250)
        }
    }

    internal class CloseListener(private val callbackClose: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            callbackClose()
        }
    }
}
