/*
 * Applies a color and icon appearance to a window's status bar, and does nothing when the window
 * is null. The appearance flag is written first and then read back, so the color is transformed
 * only when the platform did not take the requested appearance.
 */
package app.ui.statusbar

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarController(view: View, private val window: Window?) : StatusBarApplier {

    /**
     * Null exactly when window is null, so inside window?.let below it is always present.
     */
    private val colorController = window?.let {
        WindowInsetsControllerCompat(it, view)
    }

    override fun applyStatusBarColor(
        color: Color,
        lightContent: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // Written before the check below so that the read-back reflects whether the window
        // actually took the light appearance.
        colorController?.isAppearanceLightStatusBars = lightContent
        window?.let {
            var statusBarColor = color
            if (lightContent) {
                // Transform the color when the light appearance is not in effect on the window.
                if (colorController?.isAppearanceLightStatusBars != true) {
                    // Example with the default transform: white (1, 1, 1) under the 30% black
                    // scrim becomes 0.7 gray.
                    statusBarColor = transformColorForLightContent(statusBarColor)
                }
            }
            // Converted to packed ARGB because Window.statusBarColor takes an Int.
            it.statusBarColor = statusBarColor.toArgb()
        }
    }
}
