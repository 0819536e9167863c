package app.calendar

import app.booking.Reservation
import app.ui.util.LiveDataExtensions

/**
 * Clears the quick-create repository, then selects [event] in the view state.
 */
suspend fun CalendarLoadCoroutine(store: CalendarViewModel, event: Reservation) {
    // Clearing comes first, so the quick-create repository is already empty before the view state
    // changes.
    store.quickCreateRepository.clear()
    store.viewState.update({
        // once the state has been updated, pass the event on to the selected booking
        LiveDataExtensions.dispatch(store.selectedBooking, event)
    }, {
        it.copy(
            propertyDetails = event
        )
    })
}
