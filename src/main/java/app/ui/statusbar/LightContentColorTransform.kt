package app.ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object LightContentColorTransform : (Color) -> Color {

    override fun invoke(color: Color): Color {
        val original = color
        val scrim = scrimColor
        // Every input is composited with the same scrimColor, so outputs differ only by input.
        val composited: Color = scrim.compositeOver(original)
        return composited
    }
}
