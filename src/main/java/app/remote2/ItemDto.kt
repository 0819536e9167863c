package app.remote2

/**
 * One room of a reservation as an update sends it.
 */
data class ItemDto(
    val roomTypeUuid: String,
    val reservationRoomTypeUuid: String? = null,
    val adults: Int? = null,
    val children: Int? = null,
    val infants: Int? = null,
    val roomUuid: String? = null,
    val rateUuid: String? = null,
    val discountAmount: Double? = null,
    val subTotalAmount: Double? = null
)
