/*
 * Failure reducer for ClosureSubmitAction that sets showDraftClosureLoading true and clears
 * isLoading in one step.
 */
package app.draft

internal object ShowDraftClosureLoading: (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(showDraftClosureLoading = true, isLoading = false)
    }
}
