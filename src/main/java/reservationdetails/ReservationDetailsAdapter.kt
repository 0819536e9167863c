package reservationdetails

import com.torvino.repository.reservation.model.Room

/**
 * Orders a reservation's rooms for the details screen: by room type, then by room number, with
 * unallocated rooms (no number) last within their type.
 */
class ReservationDetailsAdapter : Comparator<Room> {
    override fun compare(first: Room, second: Room): Int =
        compareValuesBy(first, second, { it.roomTypeName }, { it.roomNumber == null }, { it.roomNumber })
}
