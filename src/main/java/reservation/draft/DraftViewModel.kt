/*
 * Reservation results from the pager are collected on the view model's scope, and results without
 * data are dropped by NonNullFilterCollector. Each remaining draft is mapped by GuestDetailsMapper
 * into uiState. stateFlow reads uiState back through its LiveData as a flow, relays it unchanged
 * through DraftEffectFlow and exposes it as LiveData for the screen. DraftEffect lists the contact
 * and sharing actions with their payloads.
 */
package reservation.draft

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DraftViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    draftReservationRepository: ReservationPager
) : app.viewmodel.CoroutineViewModel(coroutineContextProvider) {

    /**
     * Emits Result2 wrappers, so loading or failed results can arrive here; the init block filters
     * them.
     */
    val draftFlow: Flow<cache.Result2<app.draft2.DraftReservation>> = draftReservationRepository.observeReservations()

    /**
     * Holds an empty GuestDetailsData until the first draft with data arrives.
     */
    val uiState = app.viewmodel.ObservableValue(GuestDetailsData())

    /**
     * Observers of stateFlow see the GuestDetailsData values that uiState publishes, starting from
     * the empty initial one.
     */
    val stateFlow = DraftEffectFlow(uiState.liveData.asFlow()).asLiveData()

    val events = MutableLiveData<observer.Event<DraftEffect>>()

    init {
        // When dataOrNull gives null, the result is skipped and uiState keeps its last value.
        scope.launch {
            draftFlow.collect(NonNullFilterCollector(DraftReservationCollector()))
        }
    }

    private inner class DraftReservationCollector : FlowCollector<app.draft2.DraftReservation> {
        override suspend fun emit(value: app.draft2.DraftReservation) {
            // Each draft is mapped to a new GuestDetailsData and handed to uiState.update.
            uiState.update(null, GuestDetailsMapper(value))
        }

    }

    // Passes every UI state from the upstream flow on to the downstream collector.
    private class DraftEffectFlow(private val upstream: Flow<GuestDetailsData>) : Flow<GuestDetailsData> {

        override suspend fun collect(collector: FlowCollector<GuestDetailsData>) {
            upstream.collect(DraftEffectCollector(collector))
        }

        private class DraftEffectCollector(private val downstream: FlowCollector<GuestDetailsData>) : FlowCollector<GuestDetailsData> {

            override suspend fun emit(value: GuestDetailsData) {
                downstream.emit(value)
            }

        }

    }

    /**
     * The last three effects accept a null value; the others require non-null strings.
     */
    sealed class DraftEffect {
        class EmailContact(val email: String, val fullContactName: String) : DraftEffect()
        class PhoneCallRequest(val phoneNumber: String) : DraftEffect()
        class PhoneDialRequest(val phoneNumber: String) : DraftEffect()
        class TextMessage(val text: String) : DraftEffect()
        class LinkOpen(val value: String?) : DraftEffect()
        class ShareText(val value: String?) : DraftEffect()
        class EmailOpen(val value: String?) : DraftEffect()
    }

}
