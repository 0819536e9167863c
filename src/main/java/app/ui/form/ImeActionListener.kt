/*
 * On the next action, hides the keyboard and consumes the event only when a view below exists but
 * refuses focus. Every other case returns false, which matches FocusNextOnImeListener with a null
 * target.
 */
package app.ui.form

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.keyboard.KeyboardUtils

class ImeActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(editText: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val nextView = editText.focusSearch(View.FOCUS_DOWN)
            if (nextView != null && !nextView.requestFocus(View.FOCUS_FORWARD)) {
                KeyboardUtils.hideKeyboard(editText)
                return true
            }
        }
        return false
    }
}
