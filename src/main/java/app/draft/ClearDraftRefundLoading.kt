/*
 * Reducer that clears isLoading after ClearDraftRefundAction has updated the refund draft's notes.
 */
package app.draft

internal object ClearDraftRefundLoading : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = false)
    }
}
