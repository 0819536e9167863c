/*
 * Applies a new date range to the stored reservation draft, then recalculates its extras. The
 * first draft value has the range's from and to copied in as check-in and check-out, and the
 * result is inserted. A coroutine launched in the view model's scope then takes the first draft
 * with data. It rewrites every extra's length of stay and room count, and for some per-person
 * extras also the guest counts.
 */
package app.reservation.create

import app.draft2.ExtraCategory
import cache.dataOrNull
import app.ui.util.daysBetween
import app.ui.util.totalAdults
import app.ui.util.totalChildren
import app.util.date.DateRange
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class ReservationDraftLoader(
    private val viewModel: ReservationFormViewModel,
    private val draft: DateRange
) {
    suspend operator fun invoke() {
        // Stops without changes when the flow yields nothing or its first result carries no data.
        val result = viewModel.draftFlow.firstOrNull() ?: return
        val draft = result.dataOrNull() ?: return
        // Here this.draft is the constructor's DateRange, not the local draft that shadows it.
        val draftWithNewDates = draft.copy(
            checkInDate = this.draft.from,
            checkOutDate = this.draft.to
        )

        viewModel.draftReservationRepository.insertReservation(draftWithNewDates)

        // Launched rather than awaited, so invoke returns before the extras are updated.
        viewModel.coroutineScope.launch {
            val updatedDraft = viewModel.draftFlow
                .mapNotNull { it.dataOrNull() }
                .first()

            val days = updatedDraft.daysBetween()
            val extras = updatedDraft.extras.map { extra ->
                val shouldExist = extra.category == ExtraCategory.PER_PERSON || extra.category == ExtraCategory.PER_PERSON_PER_NIGHT

                // Per-person extras without multiples also take the guest counts of the draft
                val extra = when {
                    // Extras of other categories, and those allowing multiples, keep their guest
                    // counts. For example, a PER_PERSON extra without multiples in a draft with 2
                    // adults and 1 child gets adultQuantity 2 and childQuantity 1.
                    !shouldExist || extra.allowMultiple -> extra.copy(
                        lengthOfStay = days,
                        numberOfRooms = updatedDraft.rooms.size
                    )

                    else -> extra.copy(
                        adultQuantity = updatedDraft.totalAdults(),
                        childQuantity = updatedDraft.totalChildren(),
                        lengthOfStay = days,
                        numberOfRooms = updatedDraft.rooms.size
                    )
                }
                extra
            }
            // Every stored draft is copied with the recomputed extras list in place of its old
            // one.
            viewModel.draftReservationRepository.updateAll { it.copy(extras = extras) }
        }
    }
}
