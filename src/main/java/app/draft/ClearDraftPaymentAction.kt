/*
 * Writes notes into the payment draft with isLoading set around the write, then posts them.
 */
package app.draft

import observer.Event

internal suspend fun NotesViewModel.ClearDraftPaymentAction(notes: String) {
    stateHolder.update(null, SetDraftPaymentLoading)
    draftPaymentRepository.updateDraft { it.copy(notes = notes) }
    stateHolder.update(null, ClearDraftPaymentLoading)
    notesLiveData.postValue(Event(notes))
}
