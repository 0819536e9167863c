/*
 * Decides, once at construction, which reservation step screen to open first and posts it as a
 * one-shot event. Existing reservations go to the rate picker. Drafts are checked for dates and
 * then for the selected room.
 */
package reservation.navigation

import androidx.lifecycle.MutableLiveData
import app.reservation3.ReservationPager
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import kotlinx.coroutines.flow.first
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import observer.Event
import cache.dataOrNull
import kotlinx.coroutines.launch

class RatePickerStepViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val draftReservationRepository: ReservationPager,
    private val reservationId: RoomReservationId
) : CoroutineViewModel(coroutineContextProvider) {

    enum class NavigationEvent {
        CALENDAR_PICKER,
        ROOM_TYPE_PICKER,
        RATE_PICKER,
        FORMS
    }

    /**
     * Receives exactly one event, posted from the init coroutine.
     */
    val step = MutableLiveData<Event<NavigationEvent>>()

    init {
        scope.launch {
            val event = if (reservationId.reservationUuid != null) {
                // Existing reservations go straight to the rate picker
                NavigationEvent.RATE_PICKER
            } else {
                // Only the first emission is read, so later draft changes do not re-route; a
                // result without data counts as no draft.
                val draft = draftReservationRepository.observeReservations()
                    .first()
                    .dataOrNull()

                // Branches are tried in order, so missing dates win over a matching room.
                when {
                    draft == null -> NavigationEvent.CALENDAR_PICKER

                    // We have to pick the dates first
                    draft.checkInDate == null || draft.checkOutDate == null -> {
                        NavigationEvent.CALENDAR_PICKER
                    }

                    // Example: a draft with both dates whose rooms do not include draftRoomId goes
                    // to ROOM_TYPE_PICKER.
                    draft.rooms.firstOrNull { it.id == reservationId.draftRoomId } != null -> NavigationEvent.RATE_PICKER

                    else -> NavigationEvent.ROOM_TYPE_PICKER
                }
            }

            step.postEvent(event)
        }
    }
}
