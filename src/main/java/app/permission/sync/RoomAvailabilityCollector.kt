package app.permission.sync

import app.draft2.DraftRoom
import app.permission.sync.HomeViewModel.DraftReservationInfo
import app.property2.PropertyDetails
import app.quickcreate2.QuickCreateParams
import app.reservation.model.Reservation
import app.model.availability.TelvaNor as RoomClosure
import com.google.gson.internal.`$Gson$Preconditions`
import com.torvino.repository.property.model.PropertyRoomType
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

class RoomAvailabilityCollector(
    private val collector: FlowCollector<DraftReservationInfo>,
    private val roomTypes: List<PropertyRoomType>,
    private val roomRequest: DraftRoom,
    private val roomTypeGroup: PropertyDetails,
    private val quote: QuickCreateParams,
    private val checkIn: Date,
    private val checkOut: Date,
) : FlowCollector<Pair<List<Reservation>, List<RoomClosure>>> {
    override suspend fun emit(value: Pair<List<Reservation>, List<RoomClosure>>) {
        val (reservations, closures) = value
        val rooms = roomTypes.flatMap { it.rooms }
        // A room stays available unless a reservation for it also overlaps the dates
        val availableRooms =
            rooms.filter { room ->
                reservations.all { res ->
                    val roomConflict =
                        res.rooms.any { resRoom ->
                            resRoom.roomUuid == room.uuid && resRoom.roomTypeUuid == room.roomTypeUuid
                        }
                    // A reservation from the 1st to the 10th conflicts if check-in is before the
                    // 10th and check-out is after the 1st. Cancelled reservations are counted here
                    // too.
                    val dateConflict =
                        checkIn < res.checkOutDate && checkOut > res.checkInDate
                    // A room is kept when no reservation matches both the room and the dates. With
                    // no reservations, every room is kept.
                    !roomConflict || !dateConflict
                }
            }
        // Closures affect only the isClosed flag. They never remove rooms from availableRooms.
        val closedRooms = closures.map { it.roomUuid }
        // Only the requested room is checked against closures.
        val isClosed = roomRequest.roomUuid in closedRooms
        val spid = roomTypeGroup.spid
        // Smallest positive day count up to a conflicting reservation of the requested room
        val nights =
            reservations
                .filter { res ->
                    checkOut in res.checkInDate..res.checkOutDate &&
                        res.rooms.any { resRoom ->
                            resRoom.roomUuid == roomRequest.roomUuid && resRoom.roomTypeUuid == roomRequest.roomTypeUuid
                        } && res.status != Reservation.Status.CANCELLED
                }.map { res ->
                    TimeUnit.DAYS.convert(`$Gson$Preconditions`.checkNotNull(res.checkInDate).time - `$Gson$Preconditions`.checkNotNull(checkIn).time, TimeUnit.MILLISECONDS).toInt()
                }.filter { it > 0 }
                .minOrNull()
        // nights is null when no matching reservation holds the check-out day. For example,
        // check-in on the 5th and a reservation from the 8th gives 3.
        collector.emit(DraftReservationInfo(quote, availableRooms, nights, isClosed, spid))
    }
}
