package app.ui.statusbar

import androidx.compose.ui.graphics.Color

/**
 * Sets the status bar's color and whether its content (icons, text) is drawn light.
 */
interface StatusBarApplier {

    fun applyStatusBarColor(
        color: Color,
        lightContent: Boolean,
        transformColorForLightContent: (Color) -> Color,
    )
}
