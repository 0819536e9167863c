/*
 * Bundles the hosting activity with the notes arguments for the factory.
 */
package app.draft

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs

class NotesFragmentArgs(
        val fragmentActivity: FragmentActivity,
        val addEditNotesArgs: AddEditNotesArgs
)
