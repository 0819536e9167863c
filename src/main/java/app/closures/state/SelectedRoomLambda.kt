/*
 * Reducer that copies a UiState with its email set to the given uuid.
 */
package app.closures.state

class SelectedRoomLambda(private val uuid: String) : (AddRecipientViewModel.UiState) -> AddRecipientViewModel.UiState {
    override fun invoke(state: AddRecipientViewModel.UiState): AddRecipientViewModel.UiState {
        return state.copy(email = uuid)
    }
}
