/*
 * State transform that refreshes the snapshot field from the auth repository each time it is
 * applied.
 */
package app.debug

class ListUpdater(
    private val viewModel: DebugSettingsViewModel
) : Function1<DebugUiState, DebugUiState> {

    override fun invoke(state: DebugUiState): DebugUiState {
        return state.copy(
            snapshot = viewModel.authDataRepository.snapshot()
        )
    }
}
