package app.draft

/**
 * Lowers isLoading after the refund reason and validity are stored.
 */
internal object ClearDraftRefundSubmitting : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = false)
    }
}
