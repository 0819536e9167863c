/*
 * Keeps the notes screen state as one immutable Data in stateHolder, changed through updater
 * functions that return copies. isLoading and menuEnabled are derived from that state by picking
 * one field, dropping repeats, and exposing the result as LiveData. Construction logs an analytics
 * event chosen by notesArgs.type and, when a reservation id is present, starts feeding that
 * reservation into the state.
 */
package app.draft

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.closure.TelvaNorRepository
import app.draft2.DraftReservation
import app.drafts.CartStateSource
import observer.Event as LiveEvent
import app.payment.ToastWrapper
import app.payment.data.DraftPaymentRepository
import app.refund2.DraftRefundRepository
import app.reservation.model.Reservation
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.model.availability.TelvaNor
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import cache.Result2
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs.Type.*

class NotesViewModel(
        coroutineContextProvider: CoroutineContextProvider,
        val analytics: EventListener,
        val reservationRepository: ReservationRepository,
        val roomRepository: TelvaNorRepository,
        val draftReservationRepository: ReservationPager,
        val draftPaymentRepository: DraftPaymentRepository,
        val draftRefundRepository: DraftRefundRepository,
        val draftTelvaNorRepository: CartStateSource,
        val notesArgs: AddEditNotesArgs
) : CoroutineViewModel(coroutineContextProvider) {

    // Both derived LiveData fields read from this holder's liveData, so a change reaches them only
    // if it goes through the holder.
    val stateHolder = ObservableValue(Data())

    val notesLiveData = MutableLiveData<LiveEvent<String>>()

    val reservationLiveData = MutableLiveData<LiveEvent<TelvaNor>>()

    // Passed straight through from the pager; nothing in this class collects or transforms it.
    val draftReservation: Flow<Result2<DraftReservation>> = draftReservationRepository.observeReservations()

    // Example: states with isLoading false, false, true emit false then true, because
    // distinctUntilChanged drops the repeated false.
    val isLoading = IsLoadingFlow(stateHolder.liveData.asFlow()).distinctUntilChanged().asLiveData()

    // Same pipeline as isLoading, so a reservation update that leaves menuEnabled unchanged gives
    // observers no new value.
    val menuEnabled = MenuEnabledFlow(stateHolder.liveData.asFlow()).distinctUntilChanged().asLiveData()

    val errorLiveData = MutableLiveData<LiveEvent<ToastWrapper>>()

    // Updaters build new instances with copy, so these defaults apply only to the initial state.
    data class Data(
            val reservation: Reservation? = null,
            val menuEnabled: Boolean = false,
            val isLoading: Boolean = false,
            val showDraftClosureLoading: Boolean = false
    )

    init {
        // Each listed type logs one open event; ROOM_CLOSURE_REASON also records a screen view
        // first.
        when (notesArgs.type) {
            INTERNAL_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_internal_notes"""))
            GUEST_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_guest_notes"""))
            PROCESS_PAYMENT_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_process_payment_notes"""))
            RECORD_PAYMENT_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_record_payment_notes"""))
            PROCESS_REFUND_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_process_refund_notes"""))
            RECORD_REFUND_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_record_refund_notes"""))
            PROCESS_PAYMENT_RECTIFICATION_NOTES -> analytics.onWhatsNew(Event("mob_reservation_open_process_payment_rectification_notes"))
            RECORD_PAYMENT_RECTIFICATION_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_record_payment_rectification_notes"""))
            PROCESS_REFUND_RECTIFICATION_NOTES -> analytics.onWhatsNew(Event("mob_reservation_open_process_refund_rectification_notes"))
            RECORD_REFUND_RECTIFICATION_NOTES -> analytics.onWhatsNew(Event("""mob_reservation_open_record_refund_rectification_notes"""))
            ROOM_CLOSURE_REASON -> {
                analytics.onToolbar(ScreenView("""mob_room_closure_reason_view"""))
                analytics.onWhatsNew(Event("""mob_open_room_closure_reason"""))
            }
        }
        // Runs only if roomReservationId and its reservationUuid are both non-null; otherwise
        // reservation stays null.
        notesArgs.roomReservationId?.reservationUuid?.let { reservationUuid ->
            // Observes the reservation in the view model's scope and stores it in the state
            scope.launch {
                // collect suspends while the repository flow runs and hands every emission to
                // ReservationCollector.
                reservationRepository.findByHotelId(reservationUuid).collect(ReservationCollector(this@NotesViewModel))
            }
        }
    }

    class ReservationCollector(private val viewModel: NotesViewModel) : FlowCollector<Reservation?> {

        override suspend fun emit(value: Reservation?) {
            // Every emission, null included, replaces Data.reservation, and the copy keeps the
            // other fields unchanged.
            viewModel.stateHolder.update(null, ReservationLoadedUpdater(value))
        }
    }

    // A hand-written map from Data to its isLoading flag; each collect starts a new collection of
    // the source flow.
    class IsLoadingFlow(private val source: Flow<Data>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(IsLoadingFilter(collector))
        }

        class IsLoadingFilter(private val collector: FlowCollector<Boolean>) : FlowCollector<Data> {
            override suspend fun emit(value: Data) {
                collector.emit(value.isLoading)
            }
        }
    }

    // Same shape as IsLoadingFlow, forwarding only menuEnabled for each Data.
    class MenuEnabledFlow(private val source: Flow<Data>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MenuEnabledFilter(collector))
        }

        class MenuEnabledFilter(private val collector: FlowCollector<Boolean>) : FlowCollector<Data> {
            override suspend fun emit(value: Data) {
                collector.emit(value.menuEnabled)
            }
        }
    }
}
