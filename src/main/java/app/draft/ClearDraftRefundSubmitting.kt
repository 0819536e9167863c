/*
 * Reducer that clears isLoading once SubmitDraftRefundAction has written the refund draft.
 */
package app.draft

internal object ClearDraftRefundSubmitting : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = false)
    }
}
