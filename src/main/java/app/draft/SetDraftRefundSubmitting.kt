package app.draft

/**
 * Makes the same change as SetDraftRefundLoading, around the refund reason update.
 */
internal object SetDraftRefundSubmitting : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = true)
    }
}
