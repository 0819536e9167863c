/*
 * Turns the sheet's two choices into toolbar analytics events. Each method builds a ScreenView
 * with its own fixed event name, adds the same "calendar"/"source" parameter, and sends it through
 * EventListener.onToolbar. It keeps no state.
 */
package app.reservation.action

import analytics.EventListener
import analytics.ScreenView
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel

class ActionPickerViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener
) : CoroutineViewModel(coroutineContextProvider) {

    fun onReservationSelected() {
        val toolbarEvent = ScreenView("mob_create_reservation")
        toolbarEvent.addParam("calendar", "source")

        analytics.onToolbar(toolbarEvent)
    }

    fun onTelvaNorSelected() {
        val toolbarEvent = ScreenView("mob_create_room_closure")
        toolbarEvent.addParam("calendar", "source")

        analytics.onToolbar(toolbarEvent)
    }
}
