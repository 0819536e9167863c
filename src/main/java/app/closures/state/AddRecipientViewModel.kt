/*
 * Holds the recipient email entered on a sheet and sends it to the reservation repository for one
 * of three recipient types, reporting each outcome as an event. The single shared state is the
 * UiState in stateHolder. Each submit sets isLoading, calls a repository method with the
 * reservation UUID from args and the current email, clears isLoading, and then posts TypeSelected
 * or Failed. isLoading and canSubmit are both derived from that state. Its LiveData is turned into
 * a flow, each UiState is mapped through a small hand-written Flow wrapper, and the result is
 * turned back into LiveData.
 */
package app.closures.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.torvino.reservation.details.recipient.AddRecipientArgs
import com.torvino.reservation.details.recipient.AddRecipientArgs.RecipientType
import observer.Event as LiveEvent
import app.error.AppException
import app.util.FormattingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.util.postEvent
import app.reservation3.ReservationRepository
import app.result.Result2
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

class AddRecipientViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val reservationRepository: ReservationRepository,
    val args: AddRecipientArgs,
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * Outcomes of a submit, wrapped in LiveEvent before being posted to events.
     */
    sealed class Event {
        class TypeSelected(val type: RecipientType) : Event()

        /**
         * Accepts only an AppException but exposes it as a plain Throwable, so observers see the
         * wider type.
         */
        class Failed(throwable: AppException) : Event() {
            val throwable: Throwable = throwable
        }
    }

    data class UiState(val email: String, val isLoading: Boolean)

    /**
     * Starts with an empty email and no request running. Each submit reads the email here once,
     * just before its repository call.
     */
    val stateHolder = ObservableValue(UiState(email = "", isLoading = false))

    /** The scope the sheet starts a submit in; it ends with this view model. */
    val coroutineScope: CoroutineScope
        get() = scope

    val events = MutableLiveData<LiveEvent<Event>>()

    val isLoading: LiveData<Boolean> = stateHolder.liveData.asFlow()
        .let { flow -> IsLoadingFlow(flow) }
        .asLiveData()

    /**
     * Maps every UiState to its isLoading flag with no filtering, so repeated equal values pass
     * through as they arrive.
     */
    private class IsLoadingFlow(private val source: Flow<UiState>) :
        Flow<Boolean> {
        // Cold flow: each collection subscribes to source anew through a fresh collector.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(IsLoadingCollector(collector))
        }

        private class IsLoadingCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<UiState> {
            override suspend fun emit(value: UiState) = collector.emit(value.isLoading)
        }
    }

    /**
     * Emits true only when FormattingUtils.isValidFormat accepts the email and no submit is
     * running. For example, a valid email with isLoading true gives false, and the same email
     * gives true once the request ends.
     */
    private class CanSubmitFlow(private val source: Flow<UiState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(CanSubmitCollector(collector))
        }

        private class CanSubmitCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<UiState> {
            override suspend fun emit(value: UiState) = collector.emit(
                FormattingUtils.isValidFormat(value.email) && !value.isLoading
            )
        }
    }

    val canSubmit: LiveData<Boolean> = stateHolder.liveData.asFlow()
        .let { flow -> CanSubmitFlow(flow) }
        .asLiveData()

    suspend fun submitConfirmation() {
        // Loading is set before the repository call, so canSubmit reads false while the call is
        // pending.
        stateHolder.update(null) { copy(isLoading = true) }
        val result =
            reservationRepository.cancelReservation(
                args.reservationUuid,
                stateHolder.value.email
            )
        // On success the loading flag drops but the entered email is kept, then CONFIRMATION is
        // reported.
        if (result is Result2.Success) {
            stateHolder.update(null) { copy(isLoading = false) }
            events.postEvent(
                Event.TypeSelected(
                    RecipientType.CONFIRMATION
                )
            )
        }

        if (result is Result2.Failure) {
            stateHolder.update(null) { copy(isLoading = false) }
            events.postEvent(Event.Failed(result.error))
        }
    }

    suspend fun submitInvoice() {
        stateHolder.update(null) { copy(isLoading = true) }
        val result =
            reservationRepository.updateStatus(
                args.reservationUuid,
                stateHolder.value.email
            )
        if (result is Result2.Success) {
            // Unlike the other two submits, success here replaces the whole state, clearing the
            // email as well as the loading flag.
            stateHolder.update(null) { UiState(email = "", isLoading = false) }
            events.postEvent(Event.TypeSelected(RecipientType.INVOICE))
        }

        if (result is Result2.Failure) {
            stateHolder.update(null) { copy(isLoading = false) }
            events.postEvent(Event.Failed(result.error))
        }
    }

    /**
     * Follows the same sequence as submitConfirmation and reports RESERVATION_SUMMARY on success.
     */
    suspend fun submitReservationSummary() {
        stateHolder.update(null) { copy(isLoading = true) }
        val result =
            reservationRepository.deleteReservationById(
                args.reservationUuid,
                stateHolder.value.email,
            )
        if (result is Result2.Success) {
            stateHolder.update(null) { copy(isLoading = false) }
            events.postEvent(
                Event.TypeSelected(
                    RecipientType.RESERVATION_SUMMARY
                )
            )
        }

        // On failure the flag is restored and the repository's error reaches observers through
        // Failed.
        if (result is Result2.Failure) {
            stateHolder.update(null) { copy(isLoading = false) }
            events.postEvent(Event.Failed(result.error))
        }
    }
}
