/*
 * Saves text as the payment draft's rectification notes, with loading raised around the write,
 * then posts the text.
 */
package app.draft

import observer.Event

// Helper function to save payment draft
suspend fun NotesViewModel.savePaymentDraft(text: String) {
    stateHolder.update(null) { copy(isLoading = true) }

    draftPaymentRepository.updateDraft {
        // Whitespace-only text is still stored but leaves rectification disabled.
        it.copy(
            rectificationNotes = text,
            rectificationEnabled = text.isNotBlank()
        )
    }

    stateHolder.update(null) { copy(isLoading = false) }
    notesLiveData.postValue(Event(text))
}
