package app.ui.statusbar

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Shared with LightContentColorTransform, which composites it with each light-content color.
 */
val scrimColor = Color(0f, 0f, 0f, 0.3f, ColorSpaces.Srgb)
val colorTransform = LightContentColorTransform

@Composable
fun rememberStatusBarController(): StatusBarController {
    val view = LocalView.current

    // Use the window of the parent if it provides one, else the window of the activity found in the context chain
    val window = (view.parent as? DialogWindowProvider)?.window
        ?: run {
            var context = view.context
            // Stops at the first Activity or at a context that is not a ContextWrapper; in the
            // latter case window is null.
            while (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }
            (context as? Activity)?.window
        }

    // Keyed on view and window so a new controller is made whenever either changes.
    return remember(view, window) {
        StatusBarController(view, window)
    }
}
