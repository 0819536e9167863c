/*
 * Saves closure notes. Outside edit mode, or when the first loaded draft has no uuid, only the
 * local draft's description is updated. Otherwise the edited copy is saved through roomRepository
 * first. Each draft write is wrapped in loading-start and reset updates and ends by posting the
 * notes. A failed save leaves the draft unchanged and shows an error toast.
 */
package app.draft

import observer.Event
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.ui.util.postEvent
import cache.dataOrNull
import app.result.Result2
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

internal suspend fun NotesViewModel.ClosureSubmitAction(notes: String) {
    // Outside edit mode the notes are only kept in the draft
    if ((notesArgs.extra as? TelvaNorArgs)?.editMode != true) {
        stateHolder.update(null, LoadingStartedUpdater)
        draftTelvaNorRepository.updateItem { it.copy(description = notes) }
        stateHolder.update(null, ResetDraftClosureUpdate)
        notesLiveData.postValue(Event(notes))
        return
    }
    // First loaded room closure from the repository
    val draftEntityResult = flow {
        draftTelvaNorRepository.itemsFlow.collect { itemResult ->
            itemResult.dataOrNull()?.let { emit(it) }
        }
    }.first()
    // A null uuid takes the same local-only path as non-edit mode.
    if (draftEntityResult.uuid == null) {
        stateHolder.update(null, LoadingStartedUpdater)
        draftTelvaNorRepository.updateItem { it.copy(description = notes) }
        stateHolder.update(null, ResetDraftClosureUpdate)
        notesLiveData.postValue(Event(notes))
        return
    }
    val draftTelvaNor = draftEntityResult.copy(description = notes)
    when (val result = roomRepository.saveTelvaNor(draftTelvaNor)) {
        is Result2.Success -> {
            stateHolder.update(null, LoadingStartedUpdater)
            draftTelvaNorRepository.updateItem { it.copy(description = notes) }
            stateHolder.update(null, ResetDraftClosureUpdate)
            notesLiveData.postValue(Event(notes))
        }
        is Result2.Failure -> {
            // The toast is only posted when localizedMessage is non-null.
            stateHolder.update(null, ShowDraftClosureLoading)
            result.error.localizedMessage?.let {
                        errorLiveData.postEvent(
                            ToastWrapper(result.error.message.toString(),
                                                it, MessageType.Error, MessageStyle.NORMAL)
                        )
                    }
        }
    }
}
