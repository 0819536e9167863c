/*
 * Reducer that returns a state copy with isLoading set to true.
 */
package app.draft

internal object SetDraftPaymentLoading : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = true)
    }
}
