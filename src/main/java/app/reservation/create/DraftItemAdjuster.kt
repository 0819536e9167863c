/*
 * Adjusts one draft extra's adult, child and custom quantities by the given deltas and writes the
 * extras back to the draft repository, re-sorted by RankComparator.
 */
package app.reservation.create

import app.draft2.DraftExtra
import cache.dataOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

suspend fun adjustDraftItem(
    viewModel: ReservationFormViewModel,
    itemId: String,
    adultDelta: Int,
    childDelta: Int,
    otherDelta: Int
) {
    val draft = viewModel.draftFlow
        .mapNotNull { it.dataOrNull() }
        .first()
    
    // Throws NoSuchElementException if no extra has this draftUuid.
    val item = draft.extras.first { it.draftUuid == itemId }
    val draft2 = viewModel.draftFlow
        .mapNotNull { it.dataOrNull() }
        .first()

    // The deltas are added as given: adultQuantity 2 with adultDelta -1 becomes 1.
    val filtered = draft2.extras
        .filterNot { it.draftUuid == itemId }
        .plus(item.copy(
            adultQuantity = item.adultQuantity + adultDelta,
            childQuantity = item.childQuantity + childDelta,
            customQuantity = item.customQuantity + otherDelta
        ))
    
    viewModel.draftReservationRepository.updateAll {
        it.copy(extras = filtered.sortedWith(RankComparator<DraftExtra>()))
    }
}
