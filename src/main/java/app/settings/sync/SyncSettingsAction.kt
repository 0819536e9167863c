/*
 * Saves the draft closure and drives the UI through the shared TelvaNorViewModel. It first turns
 * on loading, then waits for the first draft that has data. It copies in the start and end dates
 * from the current UI state and saves the result through roomRepository. On success it clears
 * loading and posts a navigation event; on failure it clears loading and posts an error toast.
 */
package app.settings.sync

import app.ui.util.postEvent
import cache.dataOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.result.Result2
import app.closures.request.DraftTelvaNor
import kotlinx.coroutines.launch

/**
 * Saves the current draft room closure with the dates from the UI state and reports the result.
 */
class SyncSettingsAction(private val viewModel: TelvaNorViewModel) {

    /**
     * Shows the progress indicator, saves the updated draft, then navigates on success
     * or posts an error message on failure.
     */
    suspend fun invoke() {
        // Loading is switched on before the draft is awaited, so the indicator is visible while
        // waiting.
        viewModel.uiState.update { copy(isLoading = true) }

        // Emissions with no data are skipped, and first() suspends until one arrives; it throws
        // NoSuchElementException if the flow ends first.
        val roomDraft: DraftTelvaNor = viewModel.draftTelvaNorRepository.getItemsFlow()
            .mapNotNull { it.dataOrNull() }
            .first()

        // The state is read only after the draft arrives, so dates edited during the wait are
        // included.
        val uiState = viewModel.uiState.value
        val updateRequest: DraftTelvaNor = roomDraft.copy(
            startDate = uiState.startDate,
            endDate = uiState.endDate,
        )

        val saveResult = viewModel.roomRepository.saveTelvaNor(updateRequest)

        if (saveResult is Result2.Success) {
            // These steps run in a new coroutine on viewModel.scope, so invoke returns without
            // waiting for them.
            viewModel.scope.launch {
                viewModel.uiState.update { copy(isLoading = false) }
                viewModel.navigationEvents.postEvent(
                    TelvaNorViewModel.NavigationEvent.OpenReservationEvent(args = viewModel.telvaNorArgs)
                )
            }
        }

        if (saveResult is Result2.Failure) {
            viewModel.uiState.update { copy(isLoading = false) }
            // The toast is posted only when localizedMessage is non-null; its title is
            // message.toString(), which becomes the text "null" when message is null.
            saveResult.error.localizedMessage?.let { errorMessage: String ->
                viewModel.messages.postEvent(
                    ToastWrapper(
                        title = saveResult.error.message.toString(),
                        content = errorMessage,
                        toastEnum = MessageType.Error,
                        toastTypeEnum = MessageStyle.NORMAL,
                    ),
                )
            }
        }
    }
}
