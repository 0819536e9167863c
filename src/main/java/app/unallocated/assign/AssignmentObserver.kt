/*
 * Turns the view model's state stream into a yes/no signal: is the reservation loaded with no
 * unallocated rooms left? Repeated values are dropped, and when the signal is true the collector
 * sets a message and sends a navigation event on the same view model.
 */
package app.unallocated.assign

import androidx.lifecycle.r_2
import app.ui.util.sendEvent
import app.ui.util.setEvent
import bm.FlowCollector
import bm.distinctUntilChanged
import bm.map

/**
 * Observes the ViewModel UI state and reacts once the
 * reservation has no unallocated rooms
 */
class AssignmentObserver(private val viewModel: AssignRoomViewModel) {

    /**
     * Observe, suspend forever
     */
    suspend fun observe() {
        val flow = r_2.a(viewModel.uiState.state)

        // Because of distinctUntilChanged, the message and navigation fire once each time the
        // value turns true, not on every state update.
        val mappedFlow = flow.map { AssignedFlowMapper()(it) }.distinctUntilChanged()

        mappedFlow.collect(AssignedCollector(viewModel))
    }

    class AssignedCollector(
        private val viewModel: AssignRoomViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values, including states with no reservation loaded yet, do nothing.
            if (value) {
                viewModel.errorMessage.setEvent("Reservation is now assigned!")
                viewModel.navigation.sendEvent()
            }
        }
    }

    class AssignedFlowMapper : (AssignRoomUiFactory.AssignRoomState) -> Boolean {
        override fun invoke(state: AssignRoomUiFactory.AssignRoomState): Boolean {
            val reservation = state.reservation
            // A null reservation gives null == false, which is false, so a state that is still
            // loading never counts as assigned.
            return reservation?.hasUnallocatedRooms() == false
        }
    }
}
