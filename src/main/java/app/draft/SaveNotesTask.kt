/*
 * Returns the edited notes to the caller under the "NOTES" extra with RESULT_OK, then closes the
 * activity.
 */
package app.draft

import android.app.Activity
import android.content.Intent
import com.torvino.reservation.notes.AddEditNotesActivity

class SaveNotesTask(
        private val activity: AddEditNotesActivity,
        private val notes: String
) : Runnable {

    override fun run() {
        with(activity) {
            setResult(Activity.RESULT_OK, Intent().putExtra("NOTES", notes))
            finish()
        }
    }
}
