/*
 * Turns a reservation status into its localized label from the app's string resources.
 */
package reservation.status

import android.content.res.Resources
import app.reservation.model.Reservation
import com.torvino.littlehotelier.R

/**
 * Only the status argument decides the label, not the receiver; statuses other than these four
 * give an empty string.
 */
fun Reservation.statusLabel(status: Reservation.Status, resources: Resources): String = when (status) {
    Reservation.Status.CONFIRMED -> {
        resources.getString(R.string.reservation_confirmed)
    }
    Reservation.Status.CHECKED_IN -> {
        resources.getString(R.string.reservation_checked_in)
    }
    Reservation.Status.CHECKED_OUT -> {
        resources.getString(R.string.reservation_checked_out)
    }
    Reservation.Status.CANCELLED -> {
        resources.getString(R.string.reservation_cancelled)
    }
    else -> ""
}
