package app.reservation.rate

import com.torvino.repository.property.model.PropertyRoomType

class RoomDefaultsUpdate(private val roomType: PropertyRoomType) : (ReservationRatesData) -> ReservationRatesData {
    override fun invoke(state: ReservationRatesData): ReservationRatesData {
        // All four guest counts are replaced by the room type's defaults, whatever they held
        // before. copy keeps every other field.
        return state.copy(
            numberOfChildren = roomType.defaultMaximumChildren,
            numberOfAdults = roomType.defaultMaximumAdults,
            numberOfInfants = roomType.defaultMaximumInfants,
            numberOfGuests = roomType.defaultMaximumOccupants
        )
    }
}
