/*
 * Hides the soft keyboard for a view's window; if no input method manager is returned, nothing
 * happens.
 */
package app.ui.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for a view.
 */
object KeyboardUtils {

    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Takes the context from the view itself, so callers need pass only the view.
     */
    fun dismissKeyboard(view: View) = hideKeyboard(view.context, view)
}
