package app.reservation.create

import cache.dataOrNull
import kotlinx.coroutines.flow.firstOrNull

/**
 * Prices the stored draft again after a room was added or changed.
 */
internal class UpdateRoomRatesFlow(private val viewModel: ReservationFormViewModel) {
    suspend operator fun invoke() {
        val draft = viewModel.draftFlow.firstOrNull()?.dataOrNull() ?: return
        viewModel.updateTotals(draft)
    }
}
