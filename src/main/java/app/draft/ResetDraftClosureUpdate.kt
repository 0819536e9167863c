/*
 * Reducer that clears isLoading; ClosureSubmitAction applies it after each draft description
 * write.
 */
package app.draft

internal object ResetDraftClosureUpdate : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = false)
    }
}
