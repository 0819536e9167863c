package app.calendar

import com.torvino.littlehotelier.feature.reservation.Reservation
import observer.Event

/**
 * Clears the quick-create repository, then selects [event] in the view state.
 */
suspend fun CalendarLoadCoroutine(store: CalendarViewModel, event: Reservation) {
    // Clearing comes first, so the quick-create repository is already empty before the view state
    // changes.
    store.quickCreateRepository.clear()
    store.viewState.update({
        // once the state has been updated, pass the event on to the selected booking
        store.selectedBooking.value = Event(event)
    }, {
        copy(
            reservationChangeRequest = event
        )
    })
}
