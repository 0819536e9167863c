package app.draft

/**
 * Only raises isLoading. ClearDraftPaymentLoading lowers it after the payment update.
 */
internal object SetDraftPaymentLoading : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = true)
    }
}
