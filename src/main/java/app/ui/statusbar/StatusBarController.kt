package app.ui.statusbar

import android.view.View
import android.view.Window
import com.bumptech.glide.manager.h_2
import i3.p2_2
import z0.w_2

/**
 * Applies status bar color and content appearance to the given window; when there is no window,
 * nothing is applied.
 */
class StatusBarController(view: View, private val window: Window?) : StatusBarApplier {

    private val colorController = window?.let {
        p2_2(it)
    }

    override fun applyStatusBarColor(
        color: Long,
        lightContent: Boolean,
        transformColorForLightContent: (w_2) -> w_2,
    ) {
        colorController?.a?.c(lightContent)
        // Without a window colorController is null as well, so both the appearance and the color
        // calls are skipped.
        window?.let {
            var statusBarColor = color
            if (lightContent) {
                // Transform the color when the light appearance is not in effect on the window.
                if (colorController?.a?.a() != true) {
                    // A null result from the check counts as not in effect, so the color is
                    // transformed.
                    statusBarColor = transformColorForLightContent(w_2(statusBarColor)).a
                }
            }
            it.statusBarColor = h_2.p(statusBarColor)
        }
    }
}
