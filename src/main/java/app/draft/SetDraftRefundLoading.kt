package app.draft

/**
 * Raises isLoading before the draft refund notes are written.
 */
internal object SetDraftRefundLoading : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = true)
    }
}
