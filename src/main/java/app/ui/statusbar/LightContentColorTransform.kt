/*
 * Darkens a status bar color by compositing the shared translucent black scrimColor over it.
 */
package app.ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object LightContentColorTransform : (Color) -> Color {

    override fun invoke(color: Color): Color {
        return scrimColor.compositeOver(color)
    }
}
