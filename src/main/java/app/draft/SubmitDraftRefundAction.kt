/*
 * Writes reason as the refund draft's rectification notes, enabling rectification only when it is
 * non-blank, then posts it.
 */
package app.draft

import observer.Event

internal suspend fun NotesViewModel.SubmitDraftRefundAction(reason: String) {
    stateHolder.update(null, SetDraftRefundSubmitting)
    draftRefundRepository.updateDraft {
        it?.copy(rectificationNotes = reason, rectificationEnabled = reason.isNotBlank()) }
    stateHolder.update(null, ClearDraftRefundSubmitting)
    notesLiveData.postValue(Event(reason))
}
