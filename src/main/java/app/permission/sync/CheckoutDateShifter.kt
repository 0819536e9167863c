/*
 * Stores a copy of the current draft with its end date one day earlier. It is skipped when there
 * is no UI state, and a null end date stays null.
 */
package app.permission.sync

import app.util.date.addDays

class CheckoutDateShifter(
    private val viewModel: HomeViewModel,
) {
    suspend fun shift() {
        viewModel.uiState.value?.let { draftInfo ->
            viewModel.quickCreateRepository.insert(
                draftInfo.quickCreate.copy(
                    endDate = draftInfo.quickCreate.endDate?.let { addDays(-1, it) },
                ),
            )
        }
    }
}
