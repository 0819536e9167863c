/*
 * A cold flow that computes nothing until it is collected. On each collection, it feeds every
 * reservation and closure pair from upstream into a new RoomAvailabilityCollector, which is bound
 * to the fixed room types, request, property, quote and dates. That collector emits one
 * DraftReservationInfo for each pair.
 */
package app.permission.sync

import app.draft2.DraftRoom
import app.permission.sync.HomeViewModel.DraftReservationInfo
import app.property2.PropertyDetails
import app.quickcreate2.QuickCreateParams
import app.reservation.model.Reservation
import app.model.availability.TelvaNor as RoomClosure
import com.torvino.repository.property.model.PropertyRoomType
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that converts a pair of [Reservation] and [RoomClosure] lists
 * into [DraftReservationInfo].
 */
class RoomAvailabilityFlow(
    private val upstream: Flow<Pair<List<Reservation>, List<RoomClosure>>>,
    private val roomTypes: List<PropertyRoomType>,
    private val roomRequest: DraftRoom,
    private val roomTypeGroup: PropertyDetails,
    private val quote: QuickCreateParams,
    private val checkIn: Date,
    private val checkOut: Date,
) : Flow<DraftReservationInfo> {
    override suspend fun collect(collector: FlowCollector<DraftReservationInfo>) {
        // The upstream is collected again on every collect call. Its errors and cancellation pass
        // through to the caller.
        upstream.collect(
            RoomAvailabilityCollector(
                collector,
                roomTypes,
                roomRequest,
                roomTypeGroup,
                quote,
                checkIn,
                checkOut,
            ),
        )
    }
}
