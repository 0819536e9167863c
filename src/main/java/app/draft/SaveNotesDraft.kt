/*
 * Writes note text into the current draft reservation, picking the internal or guest notes field
 * by notesArgs.type. The loading flag is raised around the write, and the text is then posted to
 * notesLiveData.
 */
package app.draft

import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.GUEST_NOTES
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.INTERNAL_NOTES
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import observer.Event
import cache.dataOrNull

suspend fun NotesViewModel.saveNotesDraft(noteText: String) {
    // Loading is set first, so it stays on while first() waits for a non-null draft.
    stateHolder.update(null) { copy(isLoading = true) }

    // Takes the first non-null draft reservation from the flow
    val draft = draftReservation
        .mapNotNull { room -> room.dataOrNull() }
        .first()

    // Save updated value into draft repository
    when (notesArgs.type) {
        // Types other than these two change nothing in the draft, but loading is still cleared and
        // the text posted below.
        INTERNAL_NOTES -> {
            draftReservationRepository.insertReservation(
                draft.copy(internalNotes = noteText)
            )
        }

        GUEST_NOTES -> {
            draftReservationRepository.insertReservation(
                draft.copy(guestNotes = noteText)
            )
        }

        else -> {}
    }

    stateHolder.update(null) { copy(isLoading = false) }
    notesLiveData.postValue(Event(noteText))
}
