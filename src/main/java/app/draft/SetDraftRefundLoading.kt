/*
 * Reducer that marks the state as loading before ClearDraftRefundAction writes the refund draft.
 */
package app.draft

internal object SetDraftRefundLoading : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = true)
    }
}
