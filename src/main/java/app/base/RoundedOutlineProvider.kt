package app.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds all four corners of a view by [cornerRadius].
 */
class RoundedOutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
    }
}
