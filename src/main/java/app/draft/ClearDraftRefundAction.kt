/*
 * Stores reason as the refund draft's notes between loading updates, then posts it; a null draft
 * stays null.
 */
package app.draft

import observer.Event

internal suspend fun NotesViewModel.ClearDraftRefundAction(reason: String) {
    stateHolder.update(null, SetDraftRefundLoading)
    draftRefundRepository.updateDraft { it?.copy(notes = reason) }
    stateHolder.update(null, ClearDraftRefundLoading)
    notesLiveData.postValue(Event(reason))
}
