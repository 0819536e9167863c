package app.draft

import observer.Event
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import livedata.publish
import resource.dataOrNull
import result.Result
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

/**
 * Emits only results that carry data. first() suspends until one arrives, then stops collecting.
 * If the flow ends without data, first() throws NoSuchElementException.
 */
internal suspend fun NotesViewModel.ClosureSubmitAction(notes: String) {
    // Outside edit mode the notes are only kept in the draft
    if (notesArgs.getTelvaNorArgs()?.editMode != true) {
        stateHolder.update(null, LoadingStartedUpdater)
        draftTelvaNorRepository.updateDraftTelvaNor { copy(notes = notes) }
        stateHolder.update(null, ResetDraftClosureUpdate)
        notesLiveData.post(Event(notes))
        return
    }
    // First loaded room closure from the repository
    val draftEntityResult = flow {
        draftTelvaNorRepository.itemsFlow.collect { itemResult ->
            itemResult.dataOrNull()?.let { emit(it) }
        }
    }.first()
    // A draft without an id is only saved locally, the same as outside edit mode.
    if (draftEntityResult.id == null) {
        stateHolder.update(null, LoadingStartedUpdater)
        draftTelvaNorRepository.updateDraftTelvaNor { copy(notes = notes) }
        stateHolder.update(null, ResetDraftClosureUpdate)
        notesLiveData.post(Event(notes))
        return
    }
    val draftTelvaNor = draftEntityResult.copy(notes = notes)
    // The draft and notesLiveData change only if the removal succeeds.
    when (val result = roomRepository.removeItems(draftTelvaNor)) {
        is Result.Success -> {
            stateHolder.update(null, LoadingStartedUpdater)
            draftTelvaNorRepository.updateDraftTelvaNor { copy(notes = notes) }
            stateHolder.update(null, ResetDraftClosureUpdate)
            notesLiveData.post(Event(notes))
        }
        is Result.Failure -> {
            stateHolder.update(null, ShowDraftClosureLoading)
            // No toast is published when localizedMessage is null.
            result.exception.localizedMessage?.let {
                        errorLiveData.publish(
                            ToastWrapper(result.exception.message.toString(),
                                                it, MessageType.Error, MessageStyle.NORMAL)
                        )
                    }
        }
    }
}
