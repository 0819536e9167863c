/*
 * Turns a draft quote and its property details into a stream of DraftReservationInfo for a
 * collector. A missing quote yields one default value, and an incomplete quote yields nothing. A
 * complete quote is watched through the HomeViewModel room and reservation repositories and
 * evaluated by RoomAvailabilityFlow.
 */
package app.permission.sync

import app.permission.sync.HomeViewModel.DraftReservationInfo
import app.property2.PropertyDetails
import app.quickcreate2.QuickCreateParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class AvailabilityFlowBuilder(
    private val viewModel: HomeViewModel,
) {
    suspend fun build(
        collector: FlowCollector<DraftReservationInfo>,
        pairValue: Pair<QuickCreateParams?, PropertyDetails>,
    ) {
        val (quote, roomTypeGroup) = pairValue
        var flow: Flow<DraftReservationInfo>
        // With no quote, exactly one placeholder is emitted: default params, no rooms, zero nights
        // and not closed.
        if (quote == null) {
            flow =
                flowOf(
                    DraftReservationInfo(
                        QuickCreateParams(),
                        listOf(),
                        0,
                        false,
                        "",
                    ),
                )
        } else {
            val checkIn = quote.startDate
            val checkOut = quote.endDate
            // Only the first requested room is checked, so any further rooms in the quote are
            // ignored here.
            val roomRequest = quote.rooms.firstOrNull()
            // Room types without rooms are dropped because they add no candidate rooms.
            val roomTypes = roomTypeGroup.roomTypes.filter { it.rooms.isNotEmpty() }
            flow =
                if (checkIn == null || checkOut == null || roomRequest == null) {
                    // Without both dates and a room request, emitAll below emits nothing and
                    // returns at once.
                    emptyFlow()
                } else {
                    // combine waits until both repositories have emitted once, then re-emits on
                    // each change of either. The pair puts reservations first, the order
                    // RoomAvailabilityFlow expects.
                    val pairFlow =
                        combine(
                            viewModel.roomRepository.observeInRange(checkIn, checkOut),
                            viewModel.reservationRepository.observeReservationsBetween(checkIn, checkOut),
                        ) { closures, reservations -> Pair(reservations, closures) }
                    RoomAvailabilityFlow(
                        pairFlow,
                        roomTypes,
                        roomRequest,
                        roomTypeGroup,
                        quote,
                        checkIn,
                        checkOut,
                    )
                }
        }
        // Passes every value to the caller's collector and suspends until the chosen flow
        // completes.
        collector.emitAll(flow)
    }
}
