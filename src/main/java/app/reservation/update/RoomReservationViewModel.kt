/*
 * Holds the room reservation screen's state and exposes it to the UI as observable values. The
 * repository's reservation flow is observed in two ways. In init, each result rebuilds the screen
 * state. Through the shared draftFlow, it feeds the banner and has-rooms LiveData. Sending,
 * clearing, creating and filtering drafts are handed to lambda classes that receive this view
 * model. Date picker dismissal is handled here in a coroutine that ends by signalling the sheet.
 * The banner reads the current state's reservation id, so it relies on the state that the init
 * collector keeps current.
 */
package app.reservation.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import analytics.Event as AnalyticsEvent
import analytics.EventListener
import cache.Result2
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import cache.dataOrNull
import app.draft2.isRated
import app.reservation3.ReservationPager
import app.ui.util.post
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

import com.torvino.littlehotelier.feature.reservation.RoomReservationId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import observer.Event
import observer.Signal
import java.util.Date

internal class RoomReservationViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener,
    val draftReservationRepository: ReservationPager,
    val newReservation: Boolean,
    id: RoomReservationId,
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * Shared by bannerVisible and hasRooms, each of which collects it separately while its
     * LiveData has active observers.
     */
    private val draftFlow: Flow<Result2<DraftReservation>> =
        draftReservationRepository.observeReservations()

    val bannerVisible: LiveData<Boolean> = BannerFlow(draftFlow, this).asLiveData()

    /**
     * Starts with no draft and the constructor's id; DraftCollector later swaps in each draft
     * while keeping the id the state already holds.
     */
    val state: ObservableValue<ScreenState> =
        ObservableValue(ScreenState(draftReservation = null, reservationId = id))

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val navigation: MutableLiveData<Event<ScreenAction>> = MutableLiveData()
    /**
     * Posted at the end of onDatePickerDismissed, after the draft work has finished.
     */
    val sheetEvent: MutableLiveData<Signal> = MutableLiveData()
    val datePickerEvent: MutableLiveData<Signal> = MutableLiveData()
    val closeEvent: MutableLiveData<Signal> = MutableLiveData()

    val hasRooms: LiveData<Boolean> = HasRoomsFlow(draftFlow).asLiveData()

    init {
        // Collects in scope, passing every emitted result to DraftCollector, which rewrites the
        // state.
        scope.launch {
            draftReservationRepository.observeReservations().collect(DraftCollector(this@RoomReservationViewModel))
        }
    }

    fun onDatePickerDismissed() {
        // Logged before the coroutine starts, so the event is recorded even if the draft work
        // later fails.
        analyticsClient.onWhatsNew(AnalyticsEvent("mob_date_picker_dismiss"))
        scope.launch {
            // A new reservation refreshes its draft, while an existing one keeps only the rooms
            // that are rated.
            if (newReservation) {
                draftReservationRepository.refresh()
            } else {
                // Keep only the rooms that pass the validity check
                draftReservationRepository.updateAll(object : Function1<DraftReservation, DraftReservation> {
                    override  operator fun invoke(draft: DraftReservation): DraftReservation {
                        // For rooms [A rated, B unrated, C rated], validRooms becomes [A, C] in
                        // their original order; if none are rated, the copy has an empty room
                        // list.
                        val validRooms = ArrayList<DraftRoom>()
                        for (room in draft.rooms) {
                            if (room.isRated()) {
                                validRooms.add(room)
                            }
                        }
                        return draft.copy(rooms = validRooms)
                    }
                })
            }
            // Runs only after the refresh or updateAll call returns, so an exception there skips
            // the sheet signal.
            sheetEvent.post()
        }
    }

    /**
     * Each of these builds a lambda around this view model (plus the dates for createDraft) and
     * invokes it at once, so callers must be in a coroutine.
     */
    suspend fun sendDraft() = SendDraftUpdateLambda(this)()

    suspend fun clearDraft() = ClearDraftUpdateLambda(this)()

    suspend fun createDraft(startDate: Date, endDate: Date) = CreateDraftUpdateLambda(this, startDate, endDate)()

    suspend fun filterSelectedRooms() = FilterSelectedRoomsLambda(this)()

    /**
     * Equality and the hash cover both the draft and the reservation id, so two states match only
     * when both fields are equal.
     */
    internal class ScreenState(
        val draftReservation: DraftReservation?,
        val reservationId: RoomReservationId,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomReservationViewModel.ScreenState) return false
            if (this.draftReservation != other.draftReservation) return false
            if (this.reservationId != other.reservationId) return false
            return true
        }

        override fun hashCode(): Int {
            // A null draft hashes as 0; for example, a draft hash of 7 and an id hash of 3 give 31
            // * 7 + 3 = 220.
            var result = this.draftReservation?.hashCode() ?: 0
            result = 31 * result + this.reservationId.hashCode()
            return result
        }

        override fun toString(): String {
            val draftReservation = this.draftReservation
            val id = this.reservationId
            return "Data(draftReservation=" + draftReservation + ", id=" + id + ")"
        }
    }

    sealed class ScreenAction {
        object Dismiss : ScreenAction()

        class Create(reservationId: RoomReservationId) : ScreenAction()

        class Open(val reservationId: RoomReservationId) : ScreenAction()

        class Edit(val reservationId: RoomReservationId) : ScreenAction()

        class Select(val reservationId: RoomReservationId) : ScreenAction()
    }

    /** Emits whether a new reservation with dates set has a selected room without a room type. */
    private class BannerFlow(
        private val flow: Flow<Result2<DraftReservation>>,
        private val viewModel: RoomReservationViewModel,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each collector of this flow starts its own collection of the source flow.
            flow.collect(BannerFlowCollector(collector, viewModel))
        }

        private class BannerFlowCollector(
            private val collector: FlowCollector<Boolean>,
            private val viewModel: RoomReservationViewModel,
        ) : FlowCollector<Result2<DraftReservation>> {
            override suspend fun emit(value: Result2<DraftReservation>) {
                val draft = value.dataOrNull()
                collector.emit(
                    if (draft?.checkInDate != null && draft.checkOutDate != null) {
                        val draftRoomId = viewModel.state.value.reservationId.draftRoomId
                        // For example, with rooms [A(id 1, type set), B(id 2, no type)] and a
                        // draftRoomId of 9, nothing matches, so B is chosen and a new reservation
                        // shows the banner.
                        val room = draft.rooms.firstOrNull { it.id == draftRoomId }
                            ?: draft.rooms.lastOrNull()
                        // An empty room list leaves room null, which counts as having no room
                        // type, so a new reservation with dates but no rooms shows the banner.
                        room?.roomTypeUuid == null && viewModel.newReservation
                    } else {
                        false
                    },
                )
            }
        }
    }

    private class DraftCollector(
        private val viewModel: RoomReservationViewModel,
    ) : FlowCollector<Result2<DraftReservation>> {
        override suspend fun emit(value: Result2<DraftReservation>) {
            // Called for every result the repository emits; the updater keeps the state's id and
            // replaces only the draft.
            viewModel.state.update(null, DraftStateUpdater(value))
        }
    }

    private class HasRoomsFlow(
        private val flow: Flow<Result2<DraftReservation>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(HasRoomsFlowCollector(collector))
        }

        private class HasRoomsFlowCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Result2<DraftReservation>> {
            override suspend fun emit(value: Result2<DraftReservation>) =
                value.dataOrNull()?.rooms?.isNotEmpty().takeIf { it != null }?.let { collector.emit(it) } ?: Unit
        }
    }
}
