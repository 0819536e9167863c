/*
 * Reducer that clears isLoading after ClearDraftPaymentAction writes notes to the payment draft.
 */
package app.draft

internal object ClearDraftPaymentLoading : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = false)
    }
}
