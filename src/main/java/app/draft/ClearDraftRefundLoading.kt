package app.draft

/**
 * Lowers isLoading once the draft refund notes have been written.
 */
internal object ClearDraftRefundLoading : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = false)
    }
}
