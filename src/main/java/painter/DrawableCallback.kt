/*
 * Forwards a drawable's callbacks to its painter: each invalidation raises the painter's frame
 * counter by one, and scheduled runnables are posted to or removed from the shared main-looper
 * handler.
 */
package painter

import android.graphics.drawable.Drawable

internal class DrawableCallback(
    private val painter: DrawablePainter
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        painter.frameCountState.value = painter.frameCountState.value + 1
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, l: Long) {
        MainHandlerHolder.mainHandler.value.postAtTime(what, l)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainHandlerHolder.mainHandler.value.removeCallbacks(what)
    }
}
