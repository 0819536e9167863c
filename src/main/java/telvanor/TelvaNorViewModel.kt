/*
 * Exposes three actions, each launching a use case on the view model's scope. The use cases reach
 * the repositories and args through this view model and report back by posting events to
 * viewState.
 */
package telvanor

import androidx.lifecycle.MutableLiveData
import app.closure.TelvaNorRepository
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import app.drafts.CartStateSource
import observer.Event
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import kotlinx.coroutines.launch

class TelvaNorViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val draftTelvaNorRepository: CartStateSource,
    val propertyRepository: PropertyRepository,
    val roomRepository: TelvaNorRepository,
    val telvaNorArgs: TelvaNorArgs,
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * Each event is wrapped in Event, so an EventObserver handles it once even when LiveData
     * redelivers it.
     */
    val viewState = MutableLiveData<Event<TelvaNorEvent>>()

    /**
     * The arguments the next screen of the flow opens with; the draft itself travels through
     * the draft repository.
     */
    val draftArgs: TelvaNorArgs
        get() = telvaNorArgs

    /**
     * Launches LoadDraftTelvaNor, which resets the draft repository; this returns before that work
     * finishes.
     */
    fun saveDraft() {
        scope.launch { LoadDraftTelvaNor(this@TelvaNorViewModel)() }
    }

    /**
     * Launches SaveDraftTelvaNor, which stores a draft with only its ids set and posts
     * DraftDeleted.
     */
    fun resetDraft() {
        scope.launch { SaveDraftTelvaNor(this@TelvaNorViewModel)() }
    }

    /**
     * Each call starts its own coroutine, and no call waits for an earlier one to finish.
     */
    fun sync() {
        scope.launch { SyncTelvaNor(this@TelvaNorViewModel)() }
    }

    sealed class TelvaNorEvent {
        class DraftLoaded(val args: TelvaNorArgs) : TelvaNorEvent()
        class DraftCreated(val args: TelvaNorArgs) : TelvaNorEvent()
        class DraftUpdated(val args: TelvaNorArgs) : TelvaNorEvent()
        class DraftDeleted(val args: TelvaNorArgs) : TelvaNorEvent()
        class Closed(args: TelvaNorArgs) : TelvaNorEvent()
        class DraftSaved(val args: TelvaNorArgs) : TelvaNorEvent()
    }
}
