/*
 * Turns each calendar state into one list of Reservation entries, emitted paired with the state's
 * reservationChangeRequest. Entries come from three sources in order: torroVik items marked
 * CLOSED, one entry per room of each live reservation, then an optional DRAFT for the quick-create
 * in progress. Every source looks up its room among the rooms of all property room types and drops
 * entries whose room is not found. Each upstream state produces exactly one downstream emission.
 */
package app.calendar

import app.reservation.model.buildGuestName
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import com.torvino.littlehotelier.feature.reservation.Reservation
import app.util.date.addDays
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomStateFlow(
    private val upstream: Flow<CalendarState>,
) : Flow<Pair<List<Reservation>, Reservation?>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<Reservation>, Reservation?>>) {
        upstream.collect(collector.adaptRoomStateFlow())
    }

    private fun FlowCollector<Pair<List<Reservation>, Reservation?>>.adaptRoomStateFlow(): FlowCollector<CalendarState> = object : FlowCollector<CalendarState> {
        override suspend fun emit(value: CalendarState) {
            val reservations = mutableListOf<Reservation>()
            // Shared room lookup for all three passes; when propertyDetails or roomTypes is null
            // it is empty, so no entry resolves a room and the emitted list is empty.
            val rooms = value.propertyDetails?.roomTypes?.flatMap { it.rooms }?.distinct() ?: emptyList()

            value.torroVik.forEach {
                // Items with an empty roomUuid are skipped, and those whose room is not in the
                // lookup get a null guest and are skipped too.
                if (it.roomUuid.isNotEmpty()) {
                    val property = rooms.firstOrNull { room -> room.uuid == it.roomUuid }
                    val existingGuest = property?.let { room ->
                        BookingGuest(type = room.roomTypeName, roomTypeUuid = room.roomTypeUuid, code = room.number, roomUuid = room.uuid)
                    }
                    if (existingGuest != null) {
                        // The checkout is endDate plus one day, e.g. an endDate of the 5th gives a
                        // checkOutDate of the 6th; id is the numeric id as a string and all guest
                        // counts are zero.
                        reservations.add(
                            Reservation(
                                uuid = it.uuid.orEmpty(),
                                id = it.id.toString(),
                                reservationRoomTypeUuid = existingGuest.roomTypeUuid,
                                checkInDate = it.startDate,
                                checkOutDate = addDays(1, it.endDate),
                                guest = it.description.orEmpty(),
                                adults = 0,
                                children = 0,
                                infants = 0,
                                bookingGuest = existingGuest,
                                status = app.reservation.model.Reservation.Status.CLOSED,
                            ),
                        )
                    }
                }
            }

            value.reservations.forEach { res ->
                for (room in res.rooms) {
                    // Only rooms with a roomUuid, of reservations neither CANCELLED nor UNKNOWN,
                    // are kept; a reservation with three such rooms yields up to three entries.
                    if (!room.roomUuid.isNullOrEmpty() && res.status != app.reservation.model.Reservation.Status.CANCELLED && res.status != app.reservation.model.Reservation.Status.UNKNOWN) {
                        val checkIn = res.checkInDate
                        val checkOut = res.checkOutDate
                        // Joining reservation uuid and room uuid makes id distinct per room, e.g.
                        // r1-a and r1-b for two rooms of r1, while uuid stays the shared
                        // reservation uuid.
                        val reservationId = "${res.uuid}-${room.roomUuid}"

                        val property = rooms.firstOrNull { it.uuid == room.roomUuid }
                        val existingGuest = property?.let {
                            BookingGuest(type = it.roomTypeName, roomTypeUuid = it.roomTypeUuid, code = it.number, roomUuid = it.uuid)
                        }

                        if (existingGuest != null) {
                            // Guest counts come from the room, the name from buildGuestName, and
                            // hasBalance is true only when the outstanding payment total is above
                            // zero.
                            reservations.add(
                                Reservation(
                                    uuid = res.uuid,
                                    id = reservationId,
                                    reservationRoomTypeUuid = room.reservationRoomTypeUuid,
                                    checkInDate = checkIn,
                                    checkOutDate = checkOut,
                                    guest = res.buildGuestName(),
                                    adults = room.numberAdults,
                                    children = room.numberChildren,
                                    infants = room.numberInfants,
                                    bookingGuest = existingGuest,
                                    hasBalance = res.paymentTotalOutstanding > BigDecimal.ZERO,
                                    status = res.status,
                                ),
                            )
                        }
                    }
                }
            }

            // Draft entry shown for the reservation being quick-created
            val quickCreate = value.quickCreate
            val newReservation = if (quickCreate != null) {
                // Only the first quick-create room is used to pick the room; with no rooms there
                // is no uuid to match.
                val bookingGuest = rooms.firstOrNull {
                    it.uuid == quickCreate.rooms.firstOrNull()?.roomUuid
                }?.let { room ->
                    BookingGuest(
                        type = room.roomTypeName,
                        roomTypeUuid = room.roomTypeUuid,
                        code = room.number,
                        roomUuid = room.uuid,
                    )
                }

                // A draft needs a resolved room and both dates, otherwise none is added; it uses
                // the fixed new_reservation_id for uuid, id and room type uuid, two adults and an
                // empty guest name.
                if (bookingGuest != null && quickCreate.startDate != null && quickCreate.endDate != null) {
                    Reservation(
                        uuid = "new_reservation_id",
                        id = "new_reservation_id",
                        reservationRoomTypeUuid = "new_reservation_id",
                        checkInDate = quickCreate.startDate,
                        checkOutDate = quickCreate.endDate,
                        guest = "",
                        adults = 2,
                        children = 0,
                        infants = 0,
                        bookingGuest = bookingGuest,
                        status = app.reservation.model.Reservation.Status.DRAFT,
                    )
                } else {
                    null
                }
            } else {
                null
            }

            // The draft, when present, is always appended after the closed and real entries.
            newReservation?.let {
                reservations.add(it)
            }

            // The change request is passed through as is, even when the list is empty.
            this@adaptRoomStateFlow.emit(reservations to value.reservationChangeRequest)
        }
    }
}
