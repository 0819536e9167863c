/*
 * Stores the quick-create draft from the view model's dialog state, with a non-null end date
 * passed through addDays(1, ...); a null state stores nothing.
 */
package app.permission.sync

import app.util.date.addDays
import kotlinx.coroutines.CoroutineScope

class ReservationDateSaver(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialogState = viewModel.uiState.value as HomeViewModel.DraftReservationInfo? ?: return
        val quickCreate = dialogState.quickCreate
        val dbEndDate = quickCreate.endDate?.let { addDays(1, it) }
        viewModel.quickCreateRepository.insert(
            quickCreate.copy(endDate = dbEndDate)
        )
    }
}
