package app.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's bottom corners by [cornerRadius]; the rectangle starts one radius above the top,
 * so the top corners stay square.
 */
class BottomRadiusOutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, -cornerRadius.toInt(), view.width, view.height, cornerRadius)
    }
}
