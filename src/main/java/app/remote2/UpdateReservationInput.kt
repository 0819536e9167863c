package app.remote2

import java.util.Date

/**
 * An update to send for one reservation: its status as the API spells it, and each section that
 * changes; null sections are left as they are.
 */
data class UpdateReservationInput(
    val reservationId: String,
    val reservationRoomTypeUuid: String?,
    val newStartDate: Date?,
    val newEndDate: Date?,
    val newStatus: String?,
    val notes: String?,
    val guestComments: String?,
    val updateGuest: UpdateGuest?,
    val updatePayment: UpdatePayment?,
    val updateRoom: List<ItemDto>?,
    val updateExtras: List<UpdateExtra>?,
    val updateBuyerDetails: UpdateBuyerDetails?
)
