package util

import android.view.Window
import androidx.core.content.ContextCompat
import com.torvino.littlehotelier.R

/**
 * Window set-up shared by the full-screen dialogs.
 */
object Preconditions {
    /**
     * Gives the system bars the dialog's white background.
     */
    @JvmStatic
    fun configureWindow(window: Window) {
        val white = ContextCompat.getColor(window.context, R.color.white)
        window.statusBarColor = white
        window.navigationBarColor = white
    }
}
