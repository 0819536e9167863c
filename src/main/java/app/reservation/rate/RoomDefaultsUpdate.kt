/*
 * Resets the rates state's child, adult and infant guest limits and maximum occupancy to a room
 * type's defaults.
 */
package app.reservation.rate

import com.torvino.repository.property.model.PropertyRoomType

class RoomDefaultsUpdate(private val roomType: PropertyRoomType) : (ReservationRatesData) -> ReservationRatesData {
    override fun invoke(state: ReservationRatesData): ReservationRatesData {
        // copy keeps every other field of the incoming state unchanged.
        return state.copy(
            maxChildrenGuestCount = roomType.defaultMaximumChildren,
            maxAdultsGuestCount = roomType.defaultMaximumAdults,
            maxInfantsGuestCount = roomType.defaultMaximumInfants,
            maximumOccupancy = roomType.defaultMaximumOccupants
        )
    }
}
