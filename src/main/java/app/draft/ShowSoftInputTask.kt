/*
 * Focuses the notes field and asks the input method manager to show the keyboard for it. It is a
 * Runnable so the request can run after the view is ready.
 */
package app.draft

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.torvino.reservation.notes.AddEditNotesActivity

class ShowSoftInputTask(
        private val activity: AddEditNotesActivity
) : Runnable {

    override fun run() {
        with(activity) {
            val context = applicationContext
            with(getBinding().editNotes as View) {
                // Focus comes first so the keyboard attaches to this field.
                requestFocus()
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
