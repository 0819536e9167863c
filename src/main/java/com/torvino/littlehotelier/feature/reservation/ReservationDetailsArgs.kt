/*
 * Serializable data class naming a reservation by uuid, the screen that opened it, and an optional
 * property change request string.
 */
package com.torvino.littlehotelier.feature.reservation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReservationDetailsArgs(
    val reservationUuId: String,
    val source: ReservationDetailsSource,
    val propertyChangeRequest: String? = null
) : Serializable {
    /**
     * Data class equality compares all three fields, including this source.
     */
    enum class ReservationDetailsSource {
        CALENDAR,
        RESERVATIONS,
        UNALLOCATED,
        NOTIFICATION
    }
}
