/*
 * On invoke, posts one navigation event chosen from the current date picker state.
 */
package app.settings.sync

import app.settings.sync.TelvaNorViewModel.NavigationEvent
import app.ui.util.postEvent

class SubmitDatePickerAction(private val viewModel: TelvaNorViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            with(uiState.value) {
                // A complete state opens the reservation with the args unchanged; otherwise the
                // args take the picked start and end dates, which may be null, and a closure
                // screen opens.
                if (isComplete) {
                    navigationEvents.postEvent(NavigationEvent.OpenReservationEvent(telvaNorArgs))
                } else {
                    telvaNorArgs.copy(
                        startDate = startDate,
                        endDate = endDate
                    ).let { updatedArgs ->
                        navigationEvents.postEvent(NavigationEvent.OpenClosureEvent(updatedArgs))
                    }
                }
            }
        }
    }
}
