/*
 * Turns menuEnabled on only when the given notes differ from notesArgs.notes, e.g. "abc" vs
 * "abcd".
 */
package app.draft

class NotesChangedUpdater(
        private val notes: String?,
        private val viewModel: NotesViewModel
) : (NotesViewModel.Data) -> NotesViewModel.Data {

    override fun invoke(state: NotesViewModel.Data) = state.copy(menuEnabled = notes != viewModel.notesArgs.notes)
}
