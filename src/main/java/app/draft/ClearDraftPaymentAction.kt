package app.draft

import observer.Event

/**
 * isLoading is true only while the draft payment notes are written.
 */
internal suspend fun NotesViewModel.ClearDraftPaymentAction(notes: String) {
    stateHolder.update(null, SetDraftPaymentLoading)
    draftPaymentRepository.updateDraftPayment { copy(notes = notes) }
    stateHolder.update(null, ClearDraftPaymentLoading)
    notesLiveData.post(Event(notes))
}
