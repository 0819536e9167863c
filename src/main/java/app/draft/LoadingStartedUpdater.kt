/*
 * Holds a state updater that switches the loading flag on.
 */
package app.draft

object LoadingStartedUpdater : (NotesViewModel.Data) -> NotesViewModel.Data {
    override fun invoke(state: NotesViewModel.Data) = state.copy(isLoading = true)
}
