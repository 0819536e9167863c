package app.draft

/**
 * Sets the closure flag and clears isLoading in the same copy.
 */
internal object ShowDraftClosureLoading: (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(showDraftClosureLoading = true, isLoading = false)
    }
}
