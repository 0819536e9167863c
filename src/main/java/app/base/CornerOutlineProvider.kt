package app.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's top corners by [cornerRadius]; the rectangle runs one radius past the bottom, so
 * the bottom corners stay square.
 */
class CornerOutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height + cornerRadius.toInt(), cornerRadius)
    }
}
