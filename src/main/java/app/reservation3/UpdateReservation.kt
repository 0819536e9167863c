package app.reservation3

import app.remote2.ItemDto
import app.remote2.UpdateBuyerDetails
import app.remote2.UpdateExtra
import app.remote2.UpdateGuest
import app.remote2.UpdatePayment
import app.reservation.model.Reservation
import java.util.Date

/**
 * Request to update an existing reservation.
 *
 * @param newStartDate Updated check-in date
 * @param newEndDate Updated check-out date
 * @param updateGuest Updated guest details
 */
// Models for update requests
data class UpdateReservation(
    val reservationId: String,
    val reservationRoomTypeUuid: String? = null,
    val newStartDate: Date? = null,
    val newEndDate: Date? = null,
    val newStatus: Reservation.Status? = null,
    val notes: String? = null,
    val guestComments: String? = null,
    val updateGuest: UpdateGuest? = null,
    val updatePayment: UpdatePayment? = null,
    val updateRoom: List<ItemDto>? = null,
    val updateExtras: List<UpdateExtra>? = null,
    val updateBuyerDetails: UpdateBuyerDetails? = null
)
