/*
 * Applies a loaded draft room to the picker state. As a function from one snapshot to the next, it
 * copies the previous data and overwrites the room, guest, rate and currency fields. Loading
 * flags, option lists, ratePrice and invalidFields are kept as they were.
 */
package app.reservation.rate

import app.currency.Currency
import app.draft2.DraftReservation
import app.draft2.DraftRoom

class ReservationRatesUpdater(
    private val roomData: DraftRoom?,
    private val viewModel: RoomRatesViewModel,
    private val draftReservation: DraftReservation?,
    private val currency: Currency?
) : (ReservationRatesData) -> ReservationRatesData {

    /**
     * With roomData null, counts fall back to 1 adult, 0 children and 0 infants. hasCustomRate
     * falls back to false, and customRate and discount to "". isNewReservation is true when the
     * view model's details have no selectedPropertyRoom.
     */
    override fun invoke(previousData: ReservationRatesData): ReservationRatesData =
        previousData.copy(
            draftReservation = draftReservation,
            roomTypeName = roomData?.roomTypeName,
            roomPhotoUrl = roomData?.roomPhotoUrl,
            adultsGuestCount = roomData?.adultsCount ?: 1,
            childrenGuestCount = roomData?.childrenCount ?: 0,
            infantsGuestCount = roomData?.infantsCount ?: 0,
            isNewReservation = viewModel.details.selectedPropertyRoom == null,
            selectedRoom = roomData?.roomName,
            selectedRoomTypeUuid = roomData?.roomTypeUuid,
            hasCustomRate = roomData?.hasCustomRate ?: false,
            customRate = roomData?.customRate?.toString().orEmpty(),
            discount = roomData?.discount?.toString().orEmpty(),
            currency = currency
        )
}
