/*
 * Reducer that sets isLoading true before SubmitDraftRefundAction writes rectification fields to
 * the draft.
 */
package app.draft

internal object SetDraftRefundSubmitting : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data): NotesViewModel.Data {
        return state.copy(isLoading = true)
    }
}
