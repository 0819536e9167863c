/*
 * Bundles the reservation to edit with its FragmentActivity; the factory reads only
 * argumentReservation.
 */
package reservation.update.viewmodel

import androidx.fragment.app.FragmentActivity
import booking.Reservation

class UpdateReservationArgs(
    val fragmentActivity: FragmentActivity,
    val argumentReservation: Reservation
)
