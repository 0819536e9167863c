/*
 * Serializable arguments naming a reservation by its UUID and the kind of recipient to add.
 */
package com.torvino.reservation.details.recipient

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AddRecipientArgs(val reservationUuid: String, val type: RecipientType) :
    Serializable {
    enum class RecipientType {
        CONFIRMATION,
        INVOICE,
        RESERVATION_SUMMARY
    }
}
