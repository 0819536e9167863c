/*
 * Provides display helpers for reservations: a guest name with a fallback and a message resource
 * for a status.
 */
package app.reservation.model

import app.drawable.StatusMessageIds

/**
 * Adds a space only if text is already present. A null first name with "Smith" gives "Smith", and
 * two null names give "-".
 */
fun Reservation.buildGuestName(): String = buildString {
    firstName?.let { append(it) }
    lastName?.let {
        if (isNotEmpty()) append(" ")
        append(it)
    }

    if (isEmpty()) {
        append("-")
    }
}

/**
 * Returns null for statuses that have no message.
 */
fun Reservation.Status.getStatusLabelRes(): Int? {
    return when (this) {
        Reservation.Status.CONFIRMED -> StatusMessageIds.reservation_confirmed_success
        Reservation.Status.CHECKED_IN -> StatusMessageIds.reservation_checked_in_success
        Reservation.Status.CHECKED_OUT -> StatusMessageIds.reservation_checked_out_success
        Reservation.Status.CANCELLED -> StatusMessageIds.reservation_cancelled_success
        else -> null
    }
}
