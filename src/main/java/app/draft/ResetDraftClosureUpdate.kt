package app.draft

/**
 * Clears only isLoading. Every other state field keeps its value.
 */
internal object ResetDraftClosureUpdate : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = false)
    }
}
