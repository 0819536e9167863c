package app.booking

import java.util.Date

/**
 * Dates and room that a quick-create draft is stored with.
 */
data class Booking(
    val startDate: Date,
    val endDate: Date,
    val guest: Guest,
) {
    /** The room of the draft: its uuid, number, room type and photo. */
    data class Guest(
        val uuid: String,
        val name: String,
        val roomTypeUuid: String,
        val photoUrl: String?,
    )
}
