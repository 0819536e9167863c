/*
 * Holds the state of the reservation-edit screen: the edited reservation plus the stored copy
 * loaded from the repository, exposed to the screen through LiveData. On construction it starts
 * collecting the repository's flow for the reservation id, and each emission replaces
 * initialReservation inside reservationState. The suspend extensions sendConfirmationEmail and
 * submitReservationUpdate read reservationState and report back through loading, screenState,
 * errorMessage and saveEvent.
 */
package reservation.update.viewmodel

import android.content.res.Resources
import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import booking.Reservation
import clock.TimeRepository
import com.torvino.repository.reservation.model.Room
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import app.reservation.model.Reservation as ReservationDetails
import kotlinx.coroutines.launch
import observer.Event
import observer.Signal
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

class UpdateReservationViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val reservationRepository: ReservationRepository,
    val timeRepository: TimeRepository,
    updatedReservation: Reservation,
    val resources: Resources
) : CoroutineViewModel(coroutineContextProvider) {

    data class Data(
        val updatedReservation: Reservation,
        val initialReservation: ReservationDetails?,
        val today: Date
    ) {

        /**
         * Matches a stored room by building "<reservation uuid>-<room uuid>" and comparing it with
         * roomKey, so uuid "a1" with roomUuid "r7" matches roomKey "a1-r7"; rooms without a
         * roomUuid are skipped, and the result is null when nothing is loaded or no room matches.
         */
        fun findMatchingRoom(): Room? = if (initialReservation == null) {
            null
        } else {
            initialReservation.rooms.firstOrNull { room ->
                room.roomUuid != null &&
                    "${initialReservation.uuid}-${room.roomUuid}" == updatedReservation.roomKey
            }
        }
    }

    sealed class ScreenState : Serializable {
        object Idle : ScreenState()
        object Error : ScreenState()
        object Saved : ScreenState()
        object Dismissed : ScreenState()
    }

    /**
     * initialReservation stays null until the flow first emits, and today is read once at
     * construction and never refreshed.
     */
    val reservationState = ObservableValue(
        value = Data(
            updatedReservation = updatedReservation,
            initialReservation = null,
            today = timeRepository.currentDate()
        )
    )

    val reservation = reservationState.liveData

    val errorMessage = MutableLiveData<Event<String>>()
    val screenState = MutableLiveData<ScreenState>(ScreenState.Idle)
    val loading = MutableLiveData<Boolean>(false)

    val saveEvent = MutableLiveData<Signal>()
    val cancelEvent = MutableLiveData<Signal>()
    val infoMessage = MutableLiveData<Event<String>>()

    /**
     * Property initializers above run before this block, so reservationState already exists when
     * the collector first updates it.
     */
    init {
        scope.launch {
            reservationRepository
                .findByHotelId(reservationId = updatedReservation.id)
                .collect(ReservationFlowCollector())
        }
    }

    private inner class ReservationFlowCollector : FlowCollector<ReservationDetails?> {
        override suspend fun emit(value: ReservationDetails?) {
            // When the stored reservation is gone, initialReservation goes back to null rather
            // than keeping the previous value.
            reservationState.update(null) {
                copy(initialReservation = value)
            }
        }
    }
}
