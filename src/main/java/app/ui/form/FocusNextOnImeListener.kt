/*
 * Handles the keyboard's next action by moving focus forward, either to a given view or to the
 * next view below, and hides the keyboard when that focus move is refused.
 */
package app.ui.form

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.keyboard.KeyboardUtils

class FocusNextOnImeListener(private val editText: View?) : TextView.OnEditorActionListener {
    override fun onEditorAction(searchEditText: TextView, actionId: Int, event: KeyEvent?): Boolean {

        // Other actions return false so the TextView runs its default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val nextView = searchEditText.focusSearch(View.FOCUS_DOWN)
            if (editText != null) {
                if (!editText.requestFocus(View.FOCUS_FORWARD)) {
                    KeyboardUtils.hideKeyboard(
                        searchEditText
                    )
                }
            } else {
                // If there is no next view or focus moved, it returns false and leaves the action
                // to default handling; only a refused move hides the keyboard and consumes the
                // action.
                if (nextView == null || nextView.requestFocus(View.FOCUS_FORWARD)) {
                    return false
                }
                KeyboardUtils.hideKeyboard(searchEditText)
            }
            return true
        }
        return false
    }
}
