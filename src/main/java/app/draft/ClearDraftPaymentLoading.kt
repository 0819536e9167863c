package app.draft

/**
 * Clears isLoading after the draft payment update. Other fields keep their values.
 */
internal object ClearDraftPaymentLoading : (NotesViewModel.UiState) -> NotesViewModel.UiState {
    override fun invoke(state: NotesViewModel.UiState): NotesViewModel.UiState {
        return state.copy(isLoading = false)
    }
}
